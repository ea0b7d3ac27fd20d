/*
 * Butter Knife binding that fills the fragment's list, spinner and swipe-layout fields from the
 * inflated view and sets them back to null in unbind.
 */
package com.obledor.obledor.views.fragments.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VideosSendungensTabletFragment_ViewBinding implements Unbinder {
  private VideosSendungensTabletFragment target;

  @UiThread
  public VideosSendungensTabletFragment_ViewBinding(VideosSendungensTabletFragment target,
      View source) {
    this.target = target;

    // Butter Knife throws if the id is absent from the layout or the view has a different type, so
    // all three fields are non-null after construction.
    target.sendungensRv = Utils.findRequiredViewAsType(source, R.id.videos_sendungens_rv, "field 'sendungensRv'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
    target.sendungenSw = Utils.findRequiredViewAsType(source, R.id.videos_sendungen_sw, "field 'sendungenSw'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosSendungensTabletFragment target = this.target;
    // A second unbind fails rather than running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields make update and showProgress skip work after the view is destroyed.
    target.sendungensRv = null;
    target.progressBar = null;
    target.sendungenSw = null;
  }
}
