/*
 * Configures a Toolbar for an activity with a menu icon, a cast button and headline text, in
 * several variants. The MainActivity variant wires the toolbar directly to the activity's
 * listeners without making it the action bar. The AppCompatActivity variants install it with
 * setSupportActionBar and configure that action bar. The cast button is set up only when the
 * toolbar's menu already holds cast_menu_item, so that menu must be inflated before these calls.
 */
package com.obledor.obledor.utils.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.views.activities.MainActivity;
import com.google.android.gms.cast.framework.CastButtonFactory;

public class ToolbarHelper {

    /**
     * MainActivity must act as both the navigation click listener and the menu item click
     * listener; title is used without a null check.
     */
    public static void setupToolbar(MainActivity activity, Toolbar toolbar, TextView title, String headline) {
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        toolbar.setNavigationOnClickListener(activity);
        toolbar.setOnMenuItemClickListener(activity);
        title.setText(headline);
        Menu menu = toolbar.getMenu();
        MenuItem mediaRouteMenu = menu.findItem(R.id.cast_menu_item);

        if (mediaRouteMenu != null) {
            CastButtonFactory.setUpMediaRouteButton(activity,
                    menu,
                    R.id.cast_menu_item);
        }
    }

    public static void setupToolbar(@NonNull AppCompatActivity activity, @NonNull Toolbar toolbar, @Nullable TextView title, @Nullable CharSequence headline) {
        Menu menu = toolbar.getMenu();
        MenuItem mediaRouteMenu = menu.findItem(R.id.cast_menu_item);

        if (mediaRouteMenu != null) {
            CastButtonFactory.setUpMediaRouteButton(activity,
                    menu,
                    R.id.cast_menu_item);
        }
        activity.setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so each setting is applied only when an action bar
        // exists; the built-in title is hidden, leaving the separate title view to show the
        // headline.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeButtonEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The headline is set only when both title and headline are non-null.
        if (title != null && headline != null) {
            title.setText(headline);
        }
    }

    /**
     * Same action bar setup as above, but without the menu icon or the cast button, so the up
     * indicator is not replaced.
     */
    public static void setupToolbarBack(@NonNull AppCompatActivity activity, @NonNull Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setHomeButtonEnabled(true);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().invalidateOptionsMenu();
        }
    }

    public static void setupToolbarBack(@NonNull AppCompatActivity activity, @NonNull Toolbar toolbar, @Nullable TextView title, @Nullable CharSequence headline) {
        setupToolbarBack(activity, toolbar);

        if (title != null && headline != null) {
            title.setText(headline);
        }
    }
}
