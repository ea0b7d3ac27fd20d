/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.CastButtonFactory (not
 * served here): hooks media route buttons up to casting. The stand-in MediaRouteButton always talks
 * to the shared CastContext, so this only makes sure that context exists.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Sets up the cast button of a menu or a layout.
 */
public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    /**
     * @param menuResourceId id of the menu item whose action provider is a MediaRouteActionProvider
     * @return that menu item
     * @throws IllegalArgumentException if the menu has no item with that id
     */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId);
        }
        CastContext.getSharedInstance(context);
        return item;
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        CastContext.getSharedInstance(context);
    }
}
