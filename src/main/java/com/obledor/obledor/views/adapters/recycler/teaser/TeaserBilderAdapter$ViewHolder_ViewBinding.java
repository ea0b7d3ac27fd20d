/*
 * Binds the two image views of a TeaserBilderAdapter.ViewHolder from the item view and clears them
 * on unbind. Both lookups are required, so a layout missing either id fails at bind time. unbind
 * nulls both fields and drops the holder, so a second call throws.
 */
package com.obledor.obledor.views.adapters.recycler.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class TeaserBilderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeaserBilderAdapter.ViewHolder target;

  @UiThread
  public TeaserBilderAdapter$ViewHolder_ViewBinding(TeaserBilderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageViewContent = Utils.findRequiredViewAsType(source, R.id.bilder_iv, "field 'imageViewContent'", ObleDorGlideImageView.class);
    target.imageViewZoom = Utils.findRequiredViewAsType(source, R.id.bilder_full_iv, "field 'imageViewZoom'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TeaserBilderAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewContent = null;
    target.imageViewZoom = null;
  }
}
