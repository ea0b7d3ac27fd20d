/*
 * Fills the view fields of a VideosKategorienTeaserAdapter.ViewHolder from its teaser row layout
 * and clears them again in unbind(). The reference and serial text views are looked up as
 * optional, so a layout without them leaves those fields null. The image, headline, menu, play and
 * flag views are required, and the lookup fails if one is missing. unbind() may be called once; a
 * second call throws because target is already null.
 */
package com.obledor.obledor.views.adapters.recycler.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class VideosKategorienTeaserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideosKategorienTeaserAdapter.ViewHolder target;

  @UiThread
  public VideosKategorienTeaserAdapter$ViewHolder_ViewBinding(
      VideosKategorienTeaserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    // findOptionalViewAsType returns null instead of failing when the id is absent, matching the
    // @Nullable fields in the holder.
    target.referenceTv = Utils.findOptionalViewAsType(source, R.id.das_teaser_reference_tv, "field 'referenceTv'", TextView.class);
    target.serialTv = Utils.findOptionalViewAsType(source, R.id.das_teaser_serial_tv, "field 'serialTv'", TextView.class);
    target.headlineTv = Utils.findRequiredViewAsType(source, R.id.das_teaser_headline_tv, "field 'headlineTv'", TextView.class);
    target.menuMoreIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_menu_more_iv, "field 'menuMoreIv'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_play_iv, "field 'playIv'", ImageView.class);
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'flagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosKategorienTeaserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teaserIv = null;
    target.referenceTv = null;
    target.serialTv = null;
    target.headlineTv = null;
    target.menuMoreIv = null;
    target.playIv = null;
    target.flagTv = null;
  }
}
