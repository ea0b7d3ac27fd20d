/*
 * Connects LiveToolbar's @BindView fields to the views in its inflated layout and clears them
 * again on unbind, in the form ButterKnife.bind looks for when given a LiveToolbar. The
 * single-argument constructor uses the toolbar itself as the view source.
 */
package com.obledor.obledor.widgets.fab_live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class LiveToolbar_ViewBinding implements Unbinder {
  private LiveToolbar target;

  @UiThread
  public LiveToolbar_ViewBinding(LiveToolbar target) {
    this(target, target);
  }

  @UiThread
  public LiveToolbar_ViewBinding(LiveToolbar target, View source) {
    this.target = target;

    // Required lookups fail when the view is missing or has another type, and the error names the
    // field; only fabIv uses the optional lookup and may end up null.
    target.fabPrBar = Utils.findRequiredViewAsType(source, R.id.fab_pb, "field 'fabPrBar'", ProgressBar.class);
    target.fabLiveTv = Utils.findRequiredViewAsType(source, R.id.fab_live_tv, "field 'fabLiveTv'", TextView.class);
    target.fabPlayIv = Utils.findRequiredViewAsType(source, R.id.fab_play_iv, "field 'fabPlayIv'", ImageView.class);
    target.fabTitleTv = Utils.findRequiredViewAsType(source, R.id.fab_title_tv, "field 'fabTitleTv'", TextView.class);
    target.fabCloseIv = Utils.findRequiredViewAsType(source, R.id.fab_close_iv, "field 'fabCloseIv'", ImageView.class);
    target.fabIv = Utils.findOptionalViewAsType(source, R.id.fab_iv, "field 'fabIv'", ObleDorGlideImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveToolbar target = this.target;
    // A second unbind throws, because the first call clears target; after unbind, every bound
    // field on the toolbar is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabPrBar = null;
    target.fabLiveTv = null;
    target.fabPlayIv = null;
    target.fabTitleTv = null;
    target.fabCloseIv = null;
    target.fabIv = null;
  }
}
