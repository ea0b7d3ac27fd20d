/*
 * Fills SettingActivity's toolbar and textView fields from a root view by id and type, and clears
 * both on unbind.
 */
package com.obledor.obledor.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target) {
        // The one-argument form searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, final View source) {
        this.target = target;

        // A missing id or a view of another class stops binding with an exception instead of
        // leaving the field null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.das_toolbar, "field 'toolbar'",
                Toolbar.class);

        target.textView = Utils.findRequiredViewAsType(source, R.id.das_text_view, "field 'textView'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final SettingActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target before the fields makes a second unbind throw the exception above.
        this.target = null;

        target.toolbar = null;
        target.textView = null;
    }
}
