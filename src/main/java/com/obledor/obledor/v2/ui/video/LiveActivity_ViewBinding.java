/*
 * Binds LiveActivity's six view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * in source and assigns it, and fails if a view is missing or of the wrong type. unbind sets the
 * fields and the target to null, so a second call throws.
 */
package com.obledor.obledor.v2.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Searches the whole window hierarchy, so setContentView must have run first, as it does in
    // LiveActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // Both layouts chosen in LiveActivity.onCreate must contain every id looked up here, since
    // each lookup is required.
    target.exoPlayerContainer = Utils.findRequiredView(source, R.id.exoPlayerContainer, "field 'exoPlayerContainer'");
    target.retryLayout = Utils.findRequiredView(source, R.id.retryLayout, "field 'retryLayout'");
    target.castingTextView = Utils.findRequiredViewAsType(source, R.id.castingTextView, "field 'castingTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exoPlayerContainer = null;
    target.retryLayout = null;
    target.castingTextView = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.imageView = null;
  }
}
