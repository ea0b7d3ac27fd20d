/*
 * Connects a StartTeasersFragment to its layout by finding the required swipe container and
 * RecyclerView by id and assigning them to the fragment's fields, throwing if either is missing.
 * unbind() nulls both fields and throws if called a second time.
 */
package com.obledor.obledor.views.fragments.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class StartTeasersFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind() runs.
   */
  private StartTeasersFragment target;

  @UiThread
  public StartTeasersFragment_ViewBinding(StartTeasersFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.start_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.start_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartTeasersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
  }
}
