/*
 * Looks up the text view and the image view of a SendetermineContent under a source view and
 * stores them in the target's fields; unbind clears them again. The one-argument constructor
 * passes the target itself as the source view, so SendetermineContent is a View there.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class SendetermineContent_ViewBinding implements Unbinder {
  private SendetermineContent target;

  @UiThread
  public SendetermineContent_ViewBinding(SendetermineContent target) {
    this(target, target);
  }

  @UiThread
  public SendetermineContent_ViewBinding(SendetermineContent target, View source) {
    this.target = target;

    // findRequiredViewAsType does not give null back here: a missing id or a view of the wrong
    // type fails during binding.
    target.textViewSendetermine = Utils.findRequiredViewAsType(source, R.id.das_text_view, "field 'textViewSendetermine'", TextView.class);
    target.pushIv = Utils.findRequiredViewAsType(source, R.id.das_image_view, "field 'pushIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendetermineContent target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching the target
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSendetermine = null;
    target.pushIv = null;
  }
}
