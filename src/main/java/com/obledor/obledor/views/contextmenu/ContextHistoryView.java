/*
 * Shows a fixed-size popup menu for a history item whose delete row opens a confirmation
 * DialogBase, and on OK calls onDelete of the registered ContextPlaylistListener. The constructor
 * inflates the layout and sets up the popup, fonts, sizes and click handler in one step, so show
 * and dismiss work right after construction. Of the listener's four methods, this code calls only
 * onDelete.
 */
package com.obledor.obledor.views.contextmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.dialogs.DialogBase;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;

import org.json.JSONException;

public class ContextHistoryView implements GuiInterface {

    private Context context;
    private View view;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;

    private TextView tvPositionUp;
    private TextView tvDelete;
    private FrameLayout flDelete;

    private ContextPlaylistListener listener;

    public ContextHistoryView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(getLayoutResourcesId(), null);

        // 300 by 130 dp are converted to pixels for the screen density, for example 600 by 260 px
        // at density 2.0.
        final float width =  300;
        final float height = 130;
        int widthInPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
        int heightInPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(view, widthInPixel, heightInPixel);
        // Older Android versions close a PopupWindow on an outside touch only when it has a
        // background, so an empty BitmapDrawable is set for setOutsideTouchable to take effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        tvPositionUp = (TextView) view.findViewById(R.id.tv_position_up);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        flDelete = (FrameLayout) view.findViewById(R.id.layout_delete);



        // Runs after the views are found, because styling and click handlers need them.
        setTextSize();
        setFont();
        try {
            doWidgets();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFont() {
        // With no context there is nothing to style, so the views keep their layout defaults.
        if (context == null) {
            return;
        }
        ObleDorFont font = ObleDorFont.newInstance(context);
        font.setB6(tvPositionUp);
        font.setB6(tvDelete);
    }

    @Override
    public void setTextSize() {
        if (context == null) {
            return;
        }
        ObleDorTextSize textSize = ObleDorTextSize.newInstance(context);
        textSize.setTextSize(tvPositionUp, TextSizeConstants.G4);
        textSize.setTextSize(tvDelete, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        // If the layout has no layout_delete view, no handler is set and the menu only shows.
        if (flDelete != null) {
            flDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DialogBase dialogBase = new DialogBase(context);
                    dialogBase.show();
                    dialogBase.setContentTv(R.string.delete_notify);
                    dialogBase.setOkClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // If no listener is set, OK still closes both the dialog and the
                                // popup.
                                listener.onDelete();
                            }
                            dialogBase.dismiss();
                            dismiss();
                        }
                    });
                    dialogBase.setCancelClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel closes the popup as well as the dialog.
                            dismiss();
                            dialogBase.dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.context_history_menu;
    }

    public interface ContextPlaylistListener {

        void onPlay();

        void onAddToPlaylist();

        void onRemoveFromPlaylist();

        void onDelete();
    }

    /**
     * The click handler reads this field when clicked, so the listener may be set after
     * construction.
     */
    public void setListener(ContextPlaylistListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // A null anchor is ignored; otherwise the popup opens below the anchor.
        if (anchor == null || popupWindow == null) {return;}
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
