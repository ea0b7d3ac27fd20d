/*
 * Binds MeinSendungenFragment's swipe layout, grid and empty-text view by resource id, and clears
 * them on unbind; a missing or mistyped view makes findRequiredViewAsType fail at bind time.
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

public class MeinSendungenFragment_ViewBinding implements Unbinder {
  private MeinSendungenFragment target;

  @UiThread
  public MeinSendungenFragment_ViewBinding(MeinSendungenFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.mein_erste_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mein_erste_playlist_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinSendungenFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's fields are null, so only its null-checked code paths still work.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.emptyTv = null;
  }
}
