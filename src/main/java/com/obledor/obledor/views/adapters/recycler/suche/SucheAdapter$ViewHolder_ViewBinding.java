/*
 * Binds each view field of a SucheAdapter.ViewHolder to the matching child of the item view, then
 * clears those fields on unbind. The constructor looks up every id under source and casts it to
 * the field's type. Required views throw when absent, while the reference and serial views may be
 * left null. unbind nulls every field and drops the holder, so the holder must be bound before
 * unbind is called, and calling unbind twice throws.
 */
package com.obledor.obledor.views.adapters.recycler.suche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class SucheAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null once unbind has run.
   */
  private SucheAdapter.ViewHolder target;

  @UiThread
  public SucheAdapter$ViewHolder_ViewBinding(SucheAdapter.ViewHolder target, View source) {
    this.target = target;

    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    // Optional lookups leave the field null when the layout lacks this id, which is why the holder
    // marks these two fields @Nullable.
    target.referenceTv = Utils.findOptionalViewAsType(source, R.id.das_teaser_reference_tv, "field 'referenceTv'", TextView.class);
    target.serialTv = Utils.findOptionalViewAsType(source, R.id.das_teaser_serial_tv, "field 'serialTv'", TextView.class);
    target.headlineTv = Utils.findRequiredViewAsType(source, R.id.das_teaser_headline_tv, "field 'headlineTv'", TextView.class);
    target.menuMoreIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_menu_more_iv, "field 'menuMoreIv'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_play_iv, "field 'playIv'", ImageView.class);
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'flagTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SucheAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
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
