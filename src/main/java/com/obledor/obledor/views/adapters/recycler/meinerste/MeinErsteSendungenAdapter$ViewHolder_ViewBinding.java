/*
 * Binds the three views of a row to MeinErsteSendungenAdapter.ViewHolder with ButterKnife. All
 * three lookups are required, so a row layout missing any of these ids fails in the constructor,
 * and unbind sets every bound field back to null.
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

public class MeinErsteSendungenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeinErsteSendungenAdapter.ViewHolder target;

  @UiThread
  public MeinErsteSendungenAdapter$ViewHolder_ViewBinding(MeinErsteSendungenAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dasTextView = Utils.findRequiredViewAsType(source, R.id.videos_sendungen_tv, "field 'dasTextView'", TextView.class);
    target.dasImageView = Utils.findRequiredViewAsType(source, R.id.videos_sendungen_iv, "field 'dasImageView'", ObleDorGlideImageView.class);
    target.ivPopupMenu = Utils.findRequiredViewAsType(source, R.id.sendung_menu_more, "field 'ivPopupMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinErsteSendungenAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dasTextView = null;
    target.dasImageView = null;
    target.ivPopupMenu = null;
  }
}
