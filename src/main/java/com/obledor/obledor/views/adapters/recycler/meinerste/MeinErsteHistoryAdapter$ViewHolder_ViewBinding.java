/*
 * Connects the views of a MeinErsteHistoryAdapter.ViewHolder to their layout ids, and later
 * disconnects them. The constructor looks up each id inside the row's source view and stores the
 * result in the matching holder field. unbind reverses this by setting every field to null, and it
 * may run only once per binding.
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

public class MeinErsteHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder while its bindings are live; null means unbind has already run.
   */
  private MeinErsteHistoryAdapter.ViewHolder target;

  @UiThread
  public MeinErsteHistoryAdapter$ViewHolder_ViewBinding(MeinErsteHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws when the id is absent from the row layout, so a layout missing any
    // of these ids fails when the holder is created rather than later.
    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    // The reference and serial views are optional: if a layout has no such id, the field is simply
    // left null, which matches the @Nullable marks on the holder.
    target.referenceTv = Utils.findOptionalViewAsType(source, R.id.das_teaser_reference_tv, "field 'referenceTv'", TextView.class);
    target.serialTv = Utils.findOptionalViewAsType(source, R.id.das_teaser_serial_tv, "field 'serialTv'", TextView.class);
    target.headlineTv = Utils.findRequiredViewAsType(source, R.id.das_teaser_headline_tv, "field 'headlineTv'", TextView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_play_iv, "field 'playIv'", ImageView.class);
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'flagTv'", TextView.class);
    target.overflowIcon = Utils.findRequiredView(source, R.id.das_teaser_menu_more_iv, "field 'overflowIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinErsteHistoryAdapter.ViewHolder target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own holder reference first, then clears each view field so the holder
    // no longer keeps the row's views alive.
    this.target = null;

    target.teaserIv = null;
    target.referenceTv = null;
    target.serialTv = null;
    target.headlineTv = null;
    target.playIv = null;
    target.flagTv = null;
    target.overflowIcon = null;
  }
}
