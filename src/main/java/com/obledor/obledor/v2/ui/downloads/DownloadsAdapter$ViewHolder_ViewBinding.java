/*
 * Wires a downloads row's views and click handlers into a DownloadsAdapter.ViewHolder, and clears
 * them again on unbind. The constructor looks up each view by id in the row's root and writes it
 * into the holder's fields. The delete and retry views also get listeners that call the holder's
 * onDeleteClick and onRetryClick. Those two views are kept in this binding's own fields, so unbind
 * can still detach their listeners after the holder's fields are nulled.
 */
package com.obledor.obledor.v2.ui.downloads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class DownloadsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null once unbind has run, which makes a second unbind call throw.
   */
  private DownloadsAdapter.ViewHolder target;

  private View deleteClickView;
  private View retryClickView;

  @UiThread
  public DownloadsAdapter$ViewHolder_ViewBinding(final DownloadsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class. The quoted text names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.summaryTextView, "field 'summaryTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.videoImageView, "field 'imageView'", ObleDorGlideImageView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.deleteImageView, "field 'deleteImageView' and method 'onDeleteClick'");
    target.deleteImageView = view;
    deleteClickView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap produces one onDeleteClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.retryButton, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = view;
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick();
      }
    });
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progressTextView, "field 'progressTextView'", TextView.class);
    target.playImageView = Utils.findRequiredViewAsType(source, R.id.playImageView, "field 'playImageView'", ImageView.class);
    target.limitedTextView = Utils.findRequiredViewAsType(source, R.id.limitedTextView, "field 'limitedTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.titleTextView = null;
    target.summaryTextView = null;
    target.imageView = null;
    target.sizeTextView = null;
    target.progressBar = null;
    target.deleteImageView = null;
    target.retryButton = null;
    target.progressTextView = null;
    target.playImageView = null;
    target.limitedTextView = null;

    // Detaching the listeners stops them from calling into a holder whose view fields are now
    // null.
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
  }
}
