/*
 * Binds the history fragment's swipe-refresh layout, empty-notice text and list from a view the
 * caller passes in, and clears all three fields again on unbind; there is no constructor that
 * finds the source view by itself.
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

public class MeinErsteHistoryFragment_ViewBinding implements Unbinder {
  private MeinErsteHistoryFragment target;

  @UiThread
  public MeinErsteHistoryFragment_ViewBinding(MeinErsteHistoryFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another class throws, naming the field, so the
    // layout must contain all three.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.mein_erste_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mein_erste_playlist_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinErsteHistoryFragment target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.tvEmpty = null;
    target.recyclerView = null;
  }
}
