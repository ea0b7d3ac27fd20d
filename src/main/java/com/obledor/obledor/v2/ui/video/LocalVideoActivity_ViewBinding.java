/*
 * Binds the exoPlayerContainer view of a LocalVideoActivity and later releases it. The
 * one-argument constructor searches the activity window's decor view. unbind clears the field and
 * can succeed only once, because it nulls target and a second call throws IllegalStateException.
 */
package com.obledor.obledor.v2.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class LocalVideoActivity_ViewBinding implements Unbinder {
  private LocalVideoActivity target;

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the layout lacks this id, and the quoted field name goes into
    // the error message.
    target.exoPlayerContainer = Utils.findRequiredView(source, R.id.exoPlayerContainer, "field 'exoPlayerContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exoPlayerContainer = null;
  }
}
