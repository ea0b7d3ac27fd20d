/*
 * Connects a MeinErsteEmpfeAdapter.ViewHolder to its row view by looking up each bound id in
 * source and storing the view in the holder's matching field; unbind later nulls those fields
 * again. The reference and serial text views use optional lookups and can stay null, so code using
 * them must allow for that. Every other view is looked up as required and must exist in the
 * inflated layout.
 */
package com.obledor.obledor.views.adapters.recycler.meinerste;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class MeinErsteEmpfeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeinErsteEmpfeAdapter.ViewHolder target;

  @UiThread
  public MeinErsteEmpfeAdapter$ViewHolder_ViewBinding(MeinErsteEmpfeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    target.referenceTv = Utils.findOptionalViewAsType(source, R.id.das_teaser_reference_tv, "field 'referenceTv'", TextView.class);
    target.serialTv = Utils.findOptionalViewAsType(source, R.id.das_teaser_serial_tv, "field 'serialTv'", TextView.class);
    target.headlineTv = Utils.findRequiredViewAsType(source, R.id.das_teaser_headline_tv, "field 'headlineTv'", TextView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_play_iv, "field 'playIv'", ImageView.class);
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'flagTv'", TextView.class);
    target.overflowBtn = Utils.findRequiredView(source, R.id.das_teaser_menu_more_iv, "field 'overflowBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinErsteEmpfeAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target before releasing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teaserIv = null;
    target.referenceTv = null;
    target.serialTv = null;
    target.headlineTv = null;
    target.playIv = null;
    target.flagTv = null;
    target.overflowBtn = null;
  }
}
