/*
 * Shows a fixed-size popup menu for a series entry, anchored below a view, and reports the chosen
 * row to one registered listener. The constructor inflates the layout, sizes the popup from
 * density-independent units, finds the rows, applies text size and font, and then attaches click
 * handlers. Handlers read the listener field at click time, so the listener may be set after
 * construction. Delete goes through a confirmation dialog before the listener is told, while the
 * other rows notify it directly, and each of these paths closes the popup through dismiss.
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

public class ContextSendungenView implements GuiInterface {

    private PopupWindow popupWindow;
    private Context context;
    private View view;
    private LayoutInflater inflater;

    private TextView tvSetting;
    private TextView tvDetail;
    private TextView tvDelete;

    private FrameLayout layoutDelete;
    private FrameLayout layoutSetting;
    private FrameLayout layoutDetail;

    /**
     * Set through setListener and may stay null, in which case a tap only closes the popup.
     */
    private ContextSendungtListener listener;

    /**
     * Builds the whole popup right away, so the context must already provide resources and display
     * metrics.
     */
    public ContextSendungenView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(getLayoutResourcesId(), null);
        // The menu is 300 by 180 dp, so at a density of 2.0 it becomes 600 by 360 pixels,
        // truncated to int when the popup is created.
        float wDp = 300, hDp = 180;
        float widthPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wDp, context.getResources().getDisplayMetrics());
        float heightPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hDp, context.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(view, (int) widthPixel, (int) heightPixel);
        // A background drawable is set so that outside touches can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Being focusable lets the popup take key events such as back.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvDetail = (TextView) view.findViewById(R.id.tv_detail);

        layoutDelete = (FrameLayout) view.findViewById(R.id.layout_delete);
        layoutDetail = (FrameLayout) view.findViewById(R.id.layout_detail);

        setTextSize();
        setFont();
        // doWidgets declares checked exceptions; here they are only logged, so a failure leaves
        // the rows after the failing point without click handlers.
        try {
            doWidgets();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.context_sendungen_menu;
    }

    @Override
    public void setFont() {
        // Without a context no styling is applied and the widgets keep their layout defaults.
        if (context == null) {
            return;
        }
        ObleDorFont font = ObleDorFont.newInstance(context);
        font.setB6(tvSetting);
        font.setB6(tvDetail);
        font.setB6(tvDelete);
    }

    @Override
    public void setTextSize() {
        if (context == null) {
            return;
        }
        ObleDorTextSize textSize = ObleDorTextSize.newInstance(context);
        textSize.setTextSize(tvSetting, TextSizeConstants.G4);
        textSize.setTextSize(tvDetail, TextSizeConstants.G4);
        textSize.setTextSize(tvDelete, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        // findViewById returns null when the layout lacks an id, so each row is wired only if it
        // was found.
        if (layoutDelete != null) {
            layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new confirmation dialog is built on every tap of the delete row.
                    final DialogBase dialog = new DialogBase(context);

                    dialog.show();
                    dialog.setContentTv(R.string.delete_sendereihe);
                    dialog.setOkClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming notifies the listener first, then closes both the dialog
                            // and this popup.
                            if (listener != null) {
                                listener.onDelete();
                            }
                            dialog.dismiss();
                            dismiss();
                        }
                    });
                    dialog.setCancelClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling closes both windows without notifying the listener.
                            dismiss();
                            dialog.dismiss();
                        }
                    });

                }
            });
        }

        if (layoutSetting != null) {
            layoutSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSetting();
                    }
                    dismiss();
                }
            });
        }

        if (layoutDetail != null) {
            layoutDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetail();
                    }
                    dismiss();

                }
            });
        }
    }

    /**
     * Handlers read this field at click time, so the listener can be replaced at any point; null
     * turns every choice into a plain close.
     */
    public void setListener(ContextSendungtListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing for a null anchor; otherwise places the popup below the anchor.
     */
    public void show(View anchor) {
        if (anchor == null || popupWindow == null) {
            return;
        }
        this.popupWindow.showAsDropDown(anchor);
    }

    /**
     * Called from every row handler and from both dialog buttons, so any handled choice closes the
     * menu.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Three callbacks, one per row, each invoked from a click handler on the UI thread before the
     * popup is dismissed.
     */
    public interface ContextSendungtListener {
        public void onDelete();

        public void onSetting();

        public void onDetail();
    }
}
