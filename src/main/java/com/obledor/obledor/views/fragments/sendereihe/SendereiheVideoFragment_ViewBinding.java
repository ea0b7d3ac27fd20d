/*
 * Assigns the swipe layout, list and empty-text view of the video fragment from the inflated
 * layout by id, and sets them back to null on unbind.
 */
package com.obledor.obledor.views.fragments.sendereihe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class SendereiheVideoFragment_ViewBinding implements Unbinder {
  private SendereiheVideoFragment target;
  
  @UiThread
  public SendereiheVideoFragment_ViewBinding(SendereiheVideoFragment target, View source) {
    this.target = target;
    
    // If the id is missing or the view has another type, the lookup fails and names the field in
    // its message.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.mein_erste_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mein_erste_playlist_recycler, "field 'recyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'textView'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    SendereiheVideoFragment target = this.target;
    // Clearing target first makes any later call to unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.textView = null;
  }
}
