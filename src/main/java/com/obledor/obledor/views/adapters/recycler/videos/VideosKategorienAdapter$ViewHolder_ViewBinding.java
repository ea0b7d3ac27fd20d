/*
 * Connects a VideosKategorienAdapter.ViewHolder to its row layout by looking up the text view and
 * the ObleDorGlideImageView by id and storing them in the holder. unbind() nulls both fields and
 * the target reference.
 */
package com.obledor.obledor.views.adapters.recycler.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class VideosKategorienAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideosKategorienAdapter.ViewHolder target;

  @UiThread
  public VideosKategorienAdapter$ViewHolder_ViewBinding(VideosKategorienAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.videos_kategorien_tv, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.videos_kategorien_iv, "field 'imageView'", ObleDorGlideImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosKategorienAdapter.ViewHolder target = this.target;
    // A repeat call throws because the first call already set target to null; the fields are
    // cleared only after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
