/*
 * Binds the player controls of a VideoView to their layout views and wires two click handlers. The
 * constructor looks up each required id in source and fails with the field name in the message
 * when one is absent. It keeps the two clickable views, so unbind can detach their listeners after
 * nulling the target's fields. unbind nulls every bound field, removes both listeners, and throws
 * IllegalStateException if called a second time.
 */
package com.obledor.obledor.v2.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class VideoView_ViewBinding implements Unbinder {
  private VideoView target;

  /**
   * Held apart from the target's field, because unbind nulls that field before it clears this
   * view's listener.
   */
  private View fullScreenButtonView;

  private View retryLayoutView;

  @UiThread
  public VideoView_ViewBinding(VideoView target, View source) {
    this.target = target;

    View view;
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.exo_position, "field 'positionTextView'", TextView.class);
    target.livePositionTextView = Utils.findRequiredViewAsType(source, R.id.live_position, "field 'livePositionTextView'", TextView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.previewImageView, "field 'previewImageView'", ImageView.class);
    target.previewTimeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'previewTimeBar'", PreviewTimeBar.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.exo_duration, "field 'durationTextView'", TextView.class);
    target.liveTextView = Utils.findRequiredViewAsType(source, R.id.liveTextView, "field 'liveTextView'", TextView.class);
    target.headlineTextView = Utils.findRequiredViewAsType(source, R.id.headline, "field 'headlineTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.controlsToolbar, "field 'toolbar'", Toolbar.class);
    // The fullscreen view is looked up once, cast to ImageButton for the field, and given the
    // click handler.
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullScreenButton' and method 'onFullScreenClick'");
    target.fullScreenButton = Utils.castView(view, R.id.fullscreen, "field 'fullScreenButton'", ImageButton.class);
    fullScreenButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted on the main
    // thread, so a quick double tap calls onFullScreenClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenClick();
      }
    });
    target.playerView = Utils.findRequiredViewAsType(source, R.id.exoplayerView, "field 'playerView'", SimpleExoPlayerView.class);
    // retryLayout is kept as a plain View, and a click anywhere on it calls onRetryClick.
    view = Utils.findRequiredView(source, R.id.retryLayout, "field 'retryLayout' and method 'onRetryClick'");
    target.retryLayout = view;
    retryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of nulling fields
    // again.
    this.target = null;

    target.positionTextView = null;
    target.livePositionTextView = null;
    target.previewImageView = null;
    target.previewTimeBar = null;
    target.durationTextView = null;
    target.liveTextView = null;
    target.headlineTextView = null;
    target.progressBar = null;
    target.toolbar = null;
    target.fullScreenButton = null;
    target.playerView = null;
    target.retryLayout = null;

    // The listeners are removed so these views no longer hold handlers that reach the unbound
    // target.
    fullScreenButtonView.setOnClickListener(null);
    fullScreenButtonView = null;
    retryLayoutView.setOnClickListener(null);
    retryLayoutView = null;
  }
}
