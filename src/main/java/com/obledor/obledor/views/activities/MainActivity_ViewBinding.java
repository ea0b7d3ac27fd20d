/*
 * Looks up MainActivity's drawer layout, navigation view and player container in a root view and
 * assigns them to its fields. unbind nulls all three and may run only once per binding.
 */
package com.obledor.obledor.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another class, so
        // the layout must contain these ids with these types.
        target.drawerLayout = Utils
                .findRequiredViewAsType(source, R.id.das_drawer, "field 'drawerLayout'",
                        DrawerLayout.class);

        target.navigationView = Utils
                .findRequiredViewAsType(source, R.id.das_navigation_view, "field 'navigationView'",
                        NavigationView.class);


        // Bound as a plain View with no type check, unlike the two fields above.
        target.exoPlayerContainer = Utils
            .findRequiredView(source, R.id.exoPlayerContainer, "field 'exoPlayerContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeat call hit the exception above.
        this.target = null;

        target.drawerLayout = null;

        target.navigationView = null;

        target.exoPlayerContainer = null;
    }
}
