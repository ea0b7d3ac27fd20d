/*
 * Builds a 300 × 230 dp popup window with play, move up, move down and delete actions for a
 * playlist row, and reports the chosen action through ContextPlaylistListener. The constructor
 * calls initView, which inflates the layout, finds the widgets, applies font and text size, and
 * attaches the click handlers in doWidgets. A handler is attached only to a container that is
 * non-null at that point; it notifies the listener if one is set and dismisses the popup. Delete
 * asks for confirmation in a DialogBase first, and the listener's onDelete runs only after OK.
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

public class ContextPlaylistView implements GuiInterface {

    /**
     * Each FrameLayout is the tap target for one action, and the TextViews inside them only
     * receive font and size.
     */
    private FrameLayout flPlay, flPositionUp, flPositionDown, flDelete;
    private TextView tvPlay, tvPositionUp, tvPositionDown, tvDelete;
    private Context context;
    private View view;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private ContextPlaylistListener listener;

    public interface ContextPlaylistListener {

        void onPlay();

        void onPositionUp();

        void onPositionDown();

        void onDelete();

    }

    public ContextPlaylistView(Context aContext) {

        this.context = aContext;

        initView();

    }

    private void initView() {

        inflater = LayoutInflater.from(context);
        view = inflater.inflate(getLayoutResourcesId(), null);
        float margin300 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        // At a density of 2.0, 300 dp and 230 dp become 600 × 460 px, and the int casts drop any
        // fraction.
        float margin230 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, context.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(view, (int) margin300, (int) margin230);

        // The empty background with the focusable and outside-touchable settings lets taps outside
        // the popup and the back key close it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Finding the widgets
        tvPositionDown = (TextView) view.findViewById(R.id.tv_position_down);
        tvPositionUp = (TextView) view.findViewById(R.id.tv_position_up);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);

        flPositionDown = (FrameLayout) view.findViewById(R.id.layout_position_down);
        flPositionUp = (FrameLayout) view.findViewById(R.id.layout_position_up);
        flDelete = (FrameLayout) view.findViewById(R.id.layout_delete);

        // Styling and wiring run after every widget lookup, because they read those fields.
        setTextSize();
        setFont();

        // Only the checked exceptions are caught; runtime exceptions from doWidgets escape the
        // constructor.
        try {

            doWidgets();

        } catch (IOException | JSONException e) {

            e.printStackTrace();

        }

    }

    @Override
    public void setFont() {
        if (context == null) {
            return;
        }
        // Each TextView gets the same B6 font; the font helper is passed the fields as they stand.
        ObleDorFont font = ObleDorFont.newInstance(context);

        font.setB6(tvPlay);
        font.setB6(tvPositionDown);
        font.setB6(tvPositionUp);
        font.setB6(tvDelete);
    }

    @Override
    public void setTextSize() {
        if (context == null) {
            return;
        }
        ObleDorTextSize textSize = ObleDorTextSize.newInstance(context);

        textSize.setTextSize(tvPlay, TextSizeConstants.G4);
        textSize.setTextSize(tvPositionDown, TextSizeConstants.G4);
        textSize.setTextSize(tvPositionUp, TextSizeConstants.G4);
        textSize.setTextSize(tvDelete, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        // A container that was not found in the layout gets no handler, so that action simply
        // cannot be triggered.
        if (flPlay != null) {
            flPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onPlay();
                    }

                    dismiss();

                }
            });
        }

        if (flPositionDown != null) {
            flPositionDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onPositionDown();
                    }

                    dismiss();

                }
            });
        }

        if (flPositionUp != null) {
            flPositionUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onPositionUp();
                    }

                    dismiss();

                }
            });
        }

        if (flDelete != null) {
            flDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new dialog is created on each tap; the popup stays open behind it until
                    // the user answers.
                    final DialogBase dialogBase = new DialogBase(context);
                    dialogBase.show();
                    dialogBase.setContentTv(R.string.delete_notify);

                    dialogBase.setOkClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The listener hears about the delete only after confirmation; this
                            // view does not remove anything itself.
                            if (listener != null) {
                                listener.onDelete();
                            }

                            // Both OK and cancel close the dialog and the popup, so the popup
                            // never stays open after the dialog.
                            dialogBase.dismiss();
                            dismiss();

                        }
                    });

                    dialogBase.setCancelClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dismiss();
                            dialogBase.dismiss();

                        }
                    });

                }
            });
        }

    }

    /**
     * Handlers read the field when tapped, so it can be set after construction, before the first
     * tap.
     */
    public void setListener(ContextPlaylistListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.context_playlist_menu;
    }

    /**
     * Opens below the anchor view and does nothing when the anchor is null.
     */
    public void show(View vws) {

        if (vws == null || popupWindow == null) {
            return;
        }

        popupWindow.showAsDropDown(vws);
    }

    public void dismiss() {

        if (popupWindow != null) {

            popupWindow.dismiss();

        }

    }

}
