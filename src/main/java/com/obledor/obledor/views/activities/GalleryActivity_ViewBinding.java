/*
 * Connects GalleryActivity's viewPager field to the das_view_pager view, and clears it again on
 * unbind.
 */
package com.obledor.obledor.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class GalleryActivity_ViewBinding implements Unbinder {

    private GalleryActivity target;

    @UiThread
    public GalleryActivity_ViewBinding(final GalleryActivity target) {
        // Without an explicit source view, the lookup runs over the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryActivity_ViewBinding(final GalleryActivity target, final View source) {
        this.target = target;

        target.viewPager = Utils
                .findRequiredViewAsType(source, R.id.das_view_pager, "field 'viewPager'",
                        ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final GalleryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the field makes a second unbind call throw the exception above.
        this.target = null;

        target.viewPager = null;
    }
}
