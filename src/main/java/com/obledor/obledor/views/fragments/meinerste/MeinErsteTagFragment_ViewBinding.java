/*
 * Binds the three view fields of MeinErsteTagFragment from an inflated layout and clears them
 * again, following ButterKnife's Unbinder contract.
 */
package com.obledor.obledor.views.fragments.meinerste;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.tagview.TagView;

public class MeinErsteTagFragment_ViewBinding implements Unbinder {
  private MeinErsteTagFragment target;

  @UiThread
  public MeinErsteTagFragment_ViewBinding(MeinErsteTagFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.mein_erste_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinErsteTagFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.swipeRefresh = null;
    target.tagGroup = null;
    target.emptyTv = null;
  }
}
