/*
 * Binds the four view fields of MeinKategorienFragment from an inflated layout and releases them
 * on unbind, following ButterKnife's Unbinder contract; the fragment checks these fields for null
 * before it touches the views.
 */
package com.obledor.obledor.views.fragments.meinerste;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class MeinKategorienFragment_ViewBinding implements Unbinder {
  private MeinKategorienFragment target;

  @UiThread
  public MeinKategorienFragment_ViewBinding(MeinKategorienFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and names the field
    // in the message.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.mein_erste_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mein_erste_playlist_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinKategorienFragment target = this.target;
    // Unbinding twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's update and its show helpers find null fields and skip their view
    // changes.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.emptyTv = null;
  }
}
