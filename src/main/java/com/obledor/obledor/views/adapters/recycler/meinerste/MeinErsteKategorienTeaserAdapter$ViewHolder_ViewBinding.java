/*
 * Connects the views of a MeinErsteKategorienTeaserAdapter.ViewHolder to their row layout ids and
 * clears them again. The constructor finds each view under the source view and writes it into the
 * holder field. unbind nulls those fields and can be called only once per binding.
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

public class MeinErsteKategorienTeaserAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null as its marker of completion.
   */
  private MeinErsteKategorienTeaserAdapter.ViewHolder target;

  @UiThread
  public MeinErsteKategorienTeaserAdapter$ViewHolder_ViewBinding(
      MeinErsteKategorienTeaserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups make a row layout without these ids fail as soon as a holder is built, so
    // the adapter can rely on these fields at bind time.
    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.das_teaser_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    // The reference and serial text views may be absent from a layout; in that case the field
    // stays null, as @Nullable on the holder declares.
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
    MeinErsteKategorienTeaserAdapter.ViewHolder target = this.target;
    // Guards against clearing twice; a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the holder is dropped before its fields are nulled, so the holder no longer
    // pins the row's view tree.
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
