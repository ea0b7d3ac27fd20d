/*
 * Sets a TeaserMerhZurSendungFragment's recyclerView field from the inflated view when the binding
 * is built and clears it again in unbind. The binding holds one target, which unbind releases.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

/**
 * Binds the fragment's list to R.id.teaser_detail_mehr_zur_recycle. The id is required, so a layout without it fails
 * during binding.
 */
public class TeaserMerhZurSendungFragment_ViewBinding implements Unbinder {
  private TeaserMerhZurSendungFragment target;

  @UiThread
  public TeaserMerhZurSendungFragment_ViewBinding(TeaserMerhZurSendungFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.teaser_detail_mehr_zur_recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaserMerhZurSendungFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
