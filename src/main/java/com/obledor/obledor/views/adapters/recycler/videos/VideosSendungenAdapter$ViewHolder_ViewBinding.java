/*
 * Connects a VideosSendungenAdapter.ViewHolder to its row. The constructor finds the text and
 * image views by id in the source view and assigns them to the holder's fields, and unbind clears
 * those fields again, once per binding.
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

public class VideosSendungenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideosSendungenAdapter.ViewHolder target;

  @UiThread
  public VideosSendungenAdapter$ViewHolder_ViewBinding(VideosSendungenAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dasTextView = Utils.findRequiredViewAsType(source, R.id.videos_sendungen_tv, "field 'dasTextView'", TextView.class);
    target.dasImageView = Utils.findRequiredViewAsType(source, R.id.videos_sendungen_iv, "field 'dasImageView'", ObleDorGlideImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosSendungenAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first call set target to null, and that happens
    // before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dasTextView = null;
    target.dasImageView = null;
  }
}
