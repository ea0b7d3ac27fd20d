/*
 * Fills the fragment's four view fields from the inflated layout by resource id and clears them
 * again on unbind. findRequiredViewAsType fails when a view is missing or has another type, so
 * each id must exist in the layout with the matching class.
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

public class MeinMehrEntriesFragment_ViewBinding implements Unbinder {
  private MeinMehrEntriesFragment target;

  @UiThread
  public MeinMehrEntriesFragment_ViewBinding(MeinMehrEntriesFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.mein_erste_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mein_erste_playlist_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinMehrEntriesFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, and the fragment's null checks skip these widgets.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.emptyTv = null;
    target.progressBar = null;
  }
}
