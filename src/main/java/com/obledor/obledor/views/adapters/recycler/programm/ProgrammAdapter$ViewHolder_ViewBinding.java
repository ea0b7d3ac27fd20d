/*
 * Attaches the plain programme row holder's view fields to views in the inflated row, and clears
 * them on unbind. Time, headline, text and video icon are required and throw if absent. The menu
 * icon and image are optional and stay null in layouts without them, which is why the adapter
 * null-checks both before use.
 */
package com.obledor.obledor.views.adapters.recycler.programm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class ProgrammAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgrammAdapter.ViewHolder target;

  @UiThread public ProgrammAdapter$ViewHolder_ViewBinding(ProgrammAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textViewTime =
        Utils.findRequiredViewAsType(source, R.id.programm_item_time, "field 'textViewTime'",
            TextView.class);
    target.textViewHeadline =
        Utils.findRequiredViewAsType(source, R.id.programm_item_headline, "field 'textViewHeadline'",
            TextView.class);
    target.textViewText =
        Utils.findRequiredViewAsType(source, R.id.programm_item_text, "field 'textViewText'",
            TextView.class);
    target.imageViewVideocam =
        Utils.findRequiredViewAsType(source, R.id.programm_item_video, "field 'imageViewVideocam'",
            ImageView.class);
    // Left null when the layout has no menu icon; the adapter then skips menu visibility and the
    // popup click handler.
    target.imageViewShowPopupMenu =
        Utils.findOptionalViewAsType(source, R.id.programm_item_menu, "field 'imageViewShowPopupMenu'",
            ImageView.class);
    target.cropImageView =
        Utils.findOptionalViewAsType(source, R.id.programm_iv, "field 'cropImageView'", ObleDorGlideImageView.class);
  }

  @Override @CallSuper public void unbind() {
    ProgrammAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; the holder reference is dropped first so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTime = null;
    target.textViewHeadline = null;
    target.textViewText = null;
    target.imageViewVideocam = null;
    target.imageViewShowPopupMenu = null;
    target.cropImageView = null;
  }
}
