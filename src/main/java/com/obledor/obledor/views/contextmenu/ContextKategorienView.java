/*
 * Builds a 300 × 140 dp popup window for one Entry with a favourite action and a "next" action,
 * and reports "next" through ContextViewListener. The constructor stores the entry and creates a
 * MeinErsteController and ConfirmHelper, then initView inflates the layout, finds the widgets,
 * styles them and wires the clicks in doWidgets. isFavorite is read from the controller once, when
 * the handlers are wired, and changes only through the save dialog's callback; setIconPush shows
 * it on the icon. Callers set the listener, then call show with an anchor view, and every tap
 * dismisses the popup.
 */
package com.obledor.obledor.views.contextmenu;

import android.app.Activity;
import android.content.Context;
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
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.fragments.teaser.helper.OnTeaserFavorite;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;

import org.json.JSONException;

public class ContextKategorienView implements GuiInterface {

    private boolean isFavorite = false;

    private TextView pushTv, nextTv;
    private ImageView pushIv, nextIv;
    /**
     * Must be an Activity, because the constructor casts it to one for ConfirmHelper; any other
     * Context throws ClassCastException.
     */
    private Context context;
    private Entry entry;
    private View view;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private ContextViewListener listener;
    private ConfirmHelper confirmHelper;
    private MeinErsteController controller;

    public interface ContextViewListener {

        void onNext();

    }

    public ContextKategorienView(Context aContext, Entry entry) {

        this.context = aContext;
        this.controller = new MeinErsteController(context);
        // Created before initView so the click handlers wired in doWidgets can use it.
        this.confirmHelper = new ConfirmHelper((Activity) aContext);
        this.entry = entry;

        initView();

    }

    private void initView() {

        inflater = LayoutInflater.from(context);
        view = inflater.inflate(getLayoutResourcesId(), null);
        // Converts dp to pixels for the current screen: at a density of 2.0, 300 dp gives 600 px
        // and 140 dp gives 280 px, and the int casts drop any fraction.
        float margin300 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        float margin140 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, context.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(view, (int) margin300, (int) margin140);

        // An empty background drawable, together with focusable and outside-touchable, is what
        // lets taps outside the popup and the back key close it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Finding the widgets
        pushTv = (TextView) view.findViewById(R.id.context_menu_reminder);
        nextTv = (TextView) view.findViewById(R.id.context_menu_next);

        pushIv = (ImageView) view.findViewById(R.id.context_menu_reminder_iv);
        nextIv = (ImageView) view.findViewById(R.id.context_menu_next_iv);

        // Styling runs before doWidgets, and both expect the widget fields to be looked up
        // already.
        setTextSize();
        setFont();

        // Only the checked exceptions are caught here; any runtime exception from doWidgets
        // propagates out of the constructor.
        try {
            doWidgets();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setFont() {
        if (context == null)
            return;

        ObleDorFont font = ObleDorFont.newInstance(context);
        font.setB6(pushTv);
        font.setB6(nextTv);
    }

    @Override
    public void setTextSize() {
        if (context == null) {
            return;
        }

        ObleDorTextSize textSize = ObleDorTextSize.newInstance(context);
        textSize.setTextSize(pushTv, TextSizeConstants.G4);
        textSize.setTextSize(nextTv, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        // Playlist membership decides the starting icon: the filled heart if the entry is already
        // saved, the outline if not.
        isFavorite = controller.isExitsPlayList(entry);
        setIconPush(isFavorite);

        if (pushTv != null) {

            pushTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (entry != null) {
                        // When the entry is already a favourite, a tap does nothing but close the
                        // popup; this view offers no way to remove it.
                        if (!isFavorite) {

                            confirmHelper.onSaveTeaserDialog(entry, new OnTeaserFavorite() {
                                @Override
                                public void onFavorite(long rowsID) {

                                    // A row id above 0 counts as saved; 0 or a negative id leaves
                                    // isFavorite false and the outline icon.
                                    isFavorite = (rowsID > 0);
                                    setIconPush(isFavorite);

                                }
                            });
                        }
                    }

                    // Runs straight after the dialog is requested, without waiting for the user's
                    // answer in it.
                    dismiss();

                }
            });

        }

        // The icon repeats the text's behaviour, so tapping either one has the same effect.
        if (pushIv != null) {
            pushIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (entry != null) {
                        if (!isFavorite) {

                            confirmHelper.onSaveTeaserDialog(entry, new OnTeaserFavorite() {
                                @Override
                                public void onFavorite(long rowsID) {
                                    isFavorite = (rowsID > 0);
                                    setIconPush(isFavorite);
                                }
                            });
                        }
                    }

                    dismiss();

                }
            });
        }

        if (nextTv != null) {
            nextTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is optional; without one, a tap only closes the popup.
                    if (listener != null) {
                        listener.onNext();
                    }

                    dismiss();

                }
            });
        }

        if (nextIv != null) {
            nextIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onNext();
                    }

                    dismiss();

                }
            });
        }

    }

    /**
     * The handlers read this field when they are tapped, so it can be set at any time before the
     * user taps "next".
     */
    public void setContextListener(ContextViewListener listener) {
        this.listener = listener;

    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.context_menu_kategorien;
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

    /**
     * true shows the filled heart, false the outline heart.
     */
    public void setIconPush(boolean isShow) {
        if (pushIv != null) {
            pushIv.setImageDrawable(ContextCompat.getDrawable(context,
                    isShow ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp));
        }
    }

}
