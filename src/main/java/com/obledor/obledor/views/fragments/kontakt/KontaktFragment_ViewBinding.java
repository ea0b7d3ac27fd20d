/*
 * Binds KontaktFragment's content layout, toolbar and title view by id from the inflated root into
 * the fragment's fields. A lookup fails if a view is missing or has the wrong type. unbind sets
 * those fields back to null and may run only once.
 */
package com.obledor.obledor.views.fragments.kontakt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class KontaktFragment_ViewBinding implements Unbinder {
  private KontaktFragment target;

  @UiThread
  public KontaktFragment_ViewBinding(KontaktFragment target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.kontakt_contents, "field 'linearLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.das_toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.das_title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KontaktFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails fast.
    this.target = null;

    target.linearLayout = null;
    target.toolbar = null;
    target.titleTv = null;
  }
}
