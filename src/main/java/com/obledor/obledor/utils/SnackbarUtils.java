/*
 * Shows a long Snackbar on the given view, using the favorite-added or favorite-removed string
 * resource formatted with the given name.
 */
package com.obledor.obledor.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.obledor.obledor.R;

public class SnackbarUtils {

    public static void showFavorite(boolean toFavorite, String name, View rootView){
        Snackbar.make(rootView, rootView.getContext().getString((toFavorite ? R.string.snackbar_favorite_added :R.string.snackbar_favorite_removed),name), Snackbar.LENGTH_LONG).show();
    }
}
