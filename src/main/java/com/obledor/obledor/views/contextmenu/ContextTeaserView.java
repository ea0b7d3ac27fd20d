/*
 * Shows a popup menu for a teaser entry with a reminder row and a next row. Tapping either row
 * reports it to a registered listener and then closes the popup. At construction it asks
 * MeinErsteController whether a push already exists for the entry's id and reference date, and
 * stores the answer. That stored answer decides the bell icon shown when the menu opens. Callers
 * can hide the reminder row with disablePush or change the icon later with setIconPush.
 */
package com.obledor.obledor.views.contextmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;

import org.json.JSONException;

public class ContextTeaserView implements GuiInterface {

    private PopupWindow popupWindow;
    private Context context;
    private View view;
    private LayoutInflater inflater;

    private TextView pushTv;
    private TextView nextTv;
    private ImageView pushIv;
    private ImageView nextIv;
    private FrameLayout reminderWrapper;
    private MeinErsteController controller;
    private ContextViewListener listener;

    /**
     * Filled once in the constructor and read only by doWidgets; later state changes need an
     * explicit setIconPush call.
     */
    private boolean isPush = false;


    public ContextTeaserView(Context context, Entry entry) {
        this.context = context;
        controller = new MeinErsteController(context);
        // Must run before initView, because doWidgets reads isPush to pick the initial icon; a
        // null entry throws here.
        isPush = controller.isExitsPush(entry.getId(), entry.getReferenceDateLong());
        initView();

    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(getLayoutResourcesId(), null);
        // The menu is 300 by 140 dp, so at density 3.0 it is 900 by 420 pixels after truncation to
        // int.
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
        // disablePush hides this wrapper to take the reminder option out of the menu.
        reminderWrapper = (FrameLayout) view.findViewById(R.id.context_menu_reminder_wrapper);

        setTextSize();
        setFont();
        // Checked exceptions from doWidgets are only logged, so construction still finishes and
        // the popup can be shown.
        try {
            doWidgets();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public int getLayoutResourcesId() {
        return R.layout.context_menu;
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
            // Click handlers sit on the text views, not on the icons.
            pushTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener decides what a reminder tap means; this class does not change
                    // isPush or the icon on its own.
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
        // Applies the state found in the constructor: true picks the notifications icon, false the
        // notifications-none icon.
        setIconPush(isPush);
    }

    public void setContextListener(ContextViewListener listener) {
        this.listener = listener;
    }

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
     * GONE removes the row from layout, but the popup keeps its fixed 140 dp height.
     */
    public void disablePush() {
        if (reminderWrapper != null) {
            reminderWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * The drawable is resolved through ContextCompat on each call; nothing happens if the icon
     * view was not found.
     */
    public void setIconPush(boolean isCheck) {
        if (pushIv != null) {
            pushIv.setImageDrawable(ContextCompat.getDrawable(context,
                    isCheck ? R.drawable.ic_notifications_black_24dp : R.drawable.ic_notifications_none_black_24dp));
        }
    }


    /**
     * Two callbacks, invoked from the row click handlers just before the popup is dismissed.
     */
    public interface ContextViewListener {
        public void onPush();

        public void onNext();
    }
}
