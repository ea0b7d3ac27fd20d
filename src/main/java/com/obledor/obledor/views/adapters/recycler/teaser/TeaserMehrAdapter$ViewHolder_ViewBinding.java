/*
 * Binds the views of one teaser row to the fields of a TeaserMehrAdapter.ViewHolder, and clears
 * them again. The constructor looks up each view by id in the given row view and assigns it.
 * unbind drops the holder reference and nulls every field, and it can run only once.
 */
package com.obledor.obledor.views.adapters.recycler.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class TeaserMehrAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private TeaserMehrAdapter.ViewHolder target;

  @UiThread
  public TeaserMehrAdapter$ViewHolder_ViewBinding(TeaserMehrAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup fails when the row layout lacks the id or holds a view of another type;
    // the quoted string names the field in that error.
    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    // An optional lookup leaves the field null when the layout has no such view, so any code using
    // referenceTv or serialTv must allow null.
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
    TeaserMehrAdapter.ViewHolder target = this.target;
    // A second unbind throws here rather than doing nothing.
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
