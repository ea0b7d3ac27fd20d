/*
 * Links DarstellerContent's content field to its inner container by id, and sets it back to null
 * on unbind.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class DarstellerContent_ViewBinding implements Unbinder {
  private DarstellerContent target;

  @UiThread
  public DarstellerContent_ViewBinding(DarstellerContent target) {
    // Searches the view itself, so a custom view can bind the children it inflated into itself.
    this(target, target);
  }

  @UiThread
  public DarstellerContent_ViewBinding(DarstellerContent target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.darsteller_content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DarstellerContent target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
