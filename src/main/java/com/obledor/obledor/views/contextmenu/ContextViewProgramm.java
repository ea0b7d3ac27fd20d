/*
 * Shows a popup menu for a programme entry with a reminder row and a next row, each reporting its
 * tap to a registered listener and then closing the popup. The constructor asks
 * MeinErsteController whether a push exists for the entry's id and reference date and keeps that
 * answer to choose the bell icon. initView inflates and sizes the popup, styles both texts, and
 * calls doWidgets to attach handlers and set the icon. disablePush keeps the reminder row visible
 * but disabled and tinted.
 */
package com.obledor.obledor.views.contextmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;

import org.json.JSONException;

public class ContextViewProgramm implements GuiInterface {

    private PopupWindow popupWindow;
    private Context context;
    private View view;
    private LayoutInflater inflater;

    private TextView pushTv;
    private TextView nextTv;
    private ImageView pushIv;
    private ImageView nextIv;
    private MeinErsteController controller;
    private ContextViewListener listener;

    /**
     * Set once from the controller in the constructor; only doWidgets reads it, and later changes
     * go through setIconPush.
     */
    private boolean isPush = false;

    public ContextViewProgramm(Context context, ProgrammEntry entry) {
        this.context = context;
        controller = new MeinErsteController(context);
        // The lookup must finish before initView, because doWidgets uses isPush for the initial
        // icon; a null entry throws here.
        isPush = controller.isExitsPush(entry.getId(), entry.getReferenceDate());

        initView();

    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(getLayoutResourcesId(), null);
        // 300 by 140 dp; at a density of 1.5 this gives 450 by 210 pixels.
        float wDp = 300, hDp = 140;
        float widthPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wDp, context.getResources().getDisplayMetrics());
        float heightPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hDp, context.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(view, (int) widthPixel, (int) heightPixel);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        pushTv = (TextView) view.findViewById(R.id.context_menu_reminder);
        nextTv = (TextView) view.findViewById(R.id.context_menu_next);
        pushIv = (ImageView) view.findViewById(R.id.context_menu_reminder_iv);
        nextIv = (ImageView) view.findViewById(R.id.context_menu_next_iv);

        setTextSize();
        setFont();
        // Checked exceptions are only logged, so the popup is still built even if wiring fails.
        try {
            doWidgets();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
    public int getLayoutResourcesId() {
        return R.layout.context_menu_programm;
    }
    public void setFont() {
        if (context == null) {
            return;
        }
        ObleDorFont font = ObleDorFont.newInstance(context);
        font.setB6(pushTv);
        font.setB6(nextTv);

    }
    public void setTextSize() {
        if (context == null) {
            return;
        }
        ObleDorTextSize textSize = ObleDorTextSize.newInstance(context);
        textSize.setTextSize(pushTv, TextSizeConstants.G4);
        textSize.setTextSize(nextTv, TextSizeConstants.G4);
    }
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        if (pushTv != null) {
            // Only the text view takes clicks here; the icon next to it has no handler of its own.
            pushTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap just closes the popup.
                    if (listener != null) {
                        listener.onPush();
                    }
                    dismiss();
                }
            });
        }

        if (nextTv != null) {
            nextTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNext();
                    }
                    dismiss();
                }
            });
        }
        // true selects the notifications icon and false the notifications-none icon, matching the
        // push state read at construction.
        setIconPush(isPush);
    }

    public void setContextListener(ContextViewListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores a null anchor; otherwise opens the popup below the anchor.
     */
    public void show(View anchor) {
        if (anchor == null || popupWindow == null) {
            return;
        }
        this.popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The row stays in place: the text stops responding to clicks, and text and icon are tinted
     * with the same color value.
     */
    public void disablePush() {
        if (pushTv != null) {
            pushTv.setEnabled(false);
            pushTv.setTextColor(Color.parseColor("#c3c3c3"));
        }
        if (pushIv != null) {
            pushIv.setColorFilter(Color.parseColor("#c3c3c3"));
        }
    }

    /**
     * Callers use this after toggling a reminder so the icon matches the new state; nothing
     * happens if the icon view is missing.
     */
    public void setIconPush(boolean isCheck) {
        if (pushIv != null) {
            pushIv.setImageDrawable(ContextCompat.getDrawable(context,
                    isCheck ? R.drawable.ic_notifications_black_24dp :  R.drawable.ic_notifications_none_black_24dp));
        }
    }


    /**
     * Callbacks for the reminder and next rows, called before the popup closes.
     */
    public interface ContextViewListener {
        public void onPush();
        public void onNext();
    }

}
