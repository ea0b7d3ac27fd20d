/*
 * Walks a NavigationView's menu depth first and gives every titled item a new title: a
 * SpannableString over the whole text carrying a KalenderTypefaceSpan built with ObleDorFont's
 * semi bold typeface. Sub menus are styled before their parent item.
 */
package com.obledor.obledor.widgets.menu;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.typefacespan.KalenderTypefaceSpan;

/**
 * Puts the app's semi bold typeface on the titles of a navigation menu, sub menus included.
 */
public class ObleDorMenuFont {

    private final Context context;

    private ObleDorMenuFont(Context context) {
        this.context = context;
    }

    public static ObleDorMenuFont newInstance(Context context) {
        return new ObleDorMenuFont(context);
    }

    /**
     * Items added to the menu later keep the default typeface.
     */
    public void applyFontNavigationMenu(NavigationView navigationView) {
        // A null view is ignored, so nothing is styled.
        if (navigationView == null) {
            return;
        }
        applyFontMenu(navigationView.getMenu());
    }

    private void applyFontMenu(Menu menu) {
        // Recursing into each sub menu reaches items at any depth.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null) {
                applyFontMenu(subMenu);
            }
            applyFontMenuItem(item);
        }
    }

    private void applyFontMenuItem(MenuItem item) {
        CharSequence title = item.getTitle();
        // An item without a title is left as it is.
        if (title == null) {
            return;
        }
        SpannableString spannable = new SpannableString(title);
        // ObleDorFont.newInstance runs once per item, but the typefaces are read from the assets
        // only on the first call. SPAN_INCLUSIVE_INCLUSIVE also covers text inserted at either
        // end.
        spannable.setSpan(new KalenderTypefaceSpan("", ObleDorFont.newInstance(context).getFontTheSansB6SemiBold(), context),
                0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannable);
    }
}
