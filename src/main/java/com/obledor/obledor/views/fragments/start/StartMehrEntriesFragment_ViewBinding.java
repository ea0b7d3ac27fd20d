/*
 * Connects a StartMehrEntriesFragment to its inflated layout by looking up the swipe container,
 * list, empty label and progress bar by id and storing them in the fragment's fields, while
 * unbind() nulls them again. Every lookup is required, so a layout missing any of these ids fails
 * in the constructor rather than leaving a field null.
 */
package com.obledor.obledor.views.fragments.start;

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

public class StartMehrEntriesFragment_ViewBinding implements Unbinder {
  private StartMehrEntriesFragment target;

  @UiThread
  public StartMehrEntriesFragment_ViewBinding(StartMehrEntriesFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.mein_erste_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mein_erste_playlist_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartMehrEntriesFragment target = this.target;
    // A second unbind() call throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.emptyTv = null;
    target.progressBar = null;
  }
}
