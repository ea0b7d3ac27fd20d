/*
 * Binds the RecyclerView and progress bar of VideosABisZFragment from its inflated view, and
 * clears them again. The constructor looks up both views by id and type and fails if either is
 * missing. unbind nulls the fields and works only once; a second call throws
 * IllegalStateException.
 */
package com.obledor.obledor.views.fragments.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VideosABisZFragment_ViewBinding implements Unbinder {
  private VideosABisZFragment target;

  @UiThread
  public VideosABisZFragment_ViewBinding(VideosABisZFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.videos_abisz_rv, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosABisZFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeat call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
