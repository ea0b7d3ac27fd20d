/*
 * Links InhaltContent's two TextView fields to views found by id in its own inflated layout, and
 * sets them back to null on unbind.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class InhaltContent_ViewBinding implements Unbinder {
  private InhaltContent target;

  @UiThread
  public InhaltContent_ViewBinding(InhaltContent target) {
    // Uses the target itself as the view to search, since InhaltContent inflates its children into
    // itself.
    this(target, target);
  }

  @UiThread
  public InhaltContent_ViewBinding(InhaltContent target, View source) {
    this.target = target;

    target.inhaltInfoTv = Utils.findRequiredViewAsType(source, R.id.inhalt_info_tv, "field 'inhaltInfoTv'", TextView.class);
    target.inhaltTv = Utils.findRequiredViewAsType(source, R.id.inhalt_tv, "field 'inhaltTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InhaltContent target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inhaltInfoTv = null;
    target.inhaltTv = null;
  }
}
