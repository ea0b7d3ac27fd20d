/*
 * Attaches the live programme row holder's view fields to views in the inflated row, and detaches
 * them again. The constructor stores the holder, then fills each field by resource id: required
 * lookups for the four text views and the play icon, and optional lookups for the player wrapper,
 * player view, image view and progress bar. unbind may run once per binding; it clears the stored
 * holder before nulling the fields.
 */
package com.obledor.obledor.views.adapters.recycler.programm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class ProgrammAdapter$ViewHolderLive_ViewBinding implements Unbinder {
  private ProgrammAdapter.ViewHolderLive target;

  @UiThread public ProgrammAdapter$ViewHolderLive_ViewBinding(ProgrammAdapter.ViewHolderLive target,
      View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, so every live
    // row layout must contain these five views.
    target.textViewTimeLive =
        Utils.findRequiredViewAsType(source, R.id.programm_live_item_time, "field 'textViewTimeLive'",
            TextView.class);
    target.textViewLive =
        Utils.findRequiredViewAsType(source, R.id.das_text_view4, "field 'textViewLive'",
            TextView.class);
    target.textViewHeadlineLive =
        Utils.findRequiredViewAsType(source, R.id.programm_live_item_headline, "field 'textViewHeadlineLive'",
            TextView.class);
    target.textViewTextLive =
        Utils.findRequiredViewAsType(source, R.id.programm_live_item_text, "field 'textViewTextLive'",
            TextView.class);
    target.imageViewPlay =
        Utils.findRequiredViewAsType(source, R.id.programm_live_item_video, "field 'imageViewPlay'",
            ImageView.class);
    // Optional lookups leave the field null when the layout lacks the view; the adapter uses a
    // null exoPlayerView to choose its non-phone path.
    target.playerWrapper =
        Utils.findOptionalViewAsType(source, R.id.player_wrapper, "field 'playerWrapper'", FrameLayout.class);
    target.exoPlayerView =
        Utils.findOptionalViewAsType(source, R.id.exoplayerView, "field 'exoPlayerView'", SimpleExoPlayerView.class);
    target.cropImageView =
        Utils.findOptionalViewAsType(source, R.id.programm_iv, "field 'cropImageView'", ObleDorGlideImageView.class);
    target.progressBar =
        Utils.findOptionalViewAsType(source, R.id.programm_live_pr, "field 'progressBar'", ProgressBar.class);
  }

  @Override @CallSuper public void unbind() {
    ProgrammAdapter.ViewHolderLive target = this.target;
    // A second unbind finds the holder already cleared and fails here instead of silently nulling
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    target.textViewTimeLive = null;
    target.textViewLive = null;
    target.textViewHeadlineLive = null;
    target.textViewTextLive = null;
    target.imageViewPlay = null;
    target.playerWrapper = null;
    target.exoPlayerView = null;
    target.cropImageView = null;
    target.progressBar = null;
  }
}
