/*
 * Connects the playlist row's ViewHolder fields to the views of an inflated row through
 * ButterKnife. The constructor looks up each view by id and stores it on the holder, and unbind
 * clears the fields again. A required lookup fails in the constructor when its id is missing from
 * the row layout, while an optional one leaves its field null.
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

public class MeinErstePlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeinErstePlaylistAdapter.ViewHolder target;

  @UiThread
  public MeinErstePlaylistAdapter$ViewHolder_ViewBinding(MeinErstePlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    // referenceTv and serialTv use the optional lookup, so either may be null when the row layout
    // lacks that id, and code using them has to allow for that.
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
    MeinErstePlaylistAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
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
