/*
 * Binds TeaserKommentareFragment's comment list and empty-state text into its fields, and nulls
 * them again in unbind. Both lookups are required, so a layout missing either id fails while
 * binding. A second unbind throws IllegalStateException.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class TeaserKommentareFragment_ViewBinding implements Unbinder {
  private TeaserKommentareFragment target;

  @UiThread
  public TeaserKommentareFragment_ViewBinding(TeaserKommentareFragment target, View source) {
    this.target = target;

    // Both fields are non-null once the constructor returns, which the fragment's update relies
    // on.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.teaser_detail_kommentare_recycle, "field 'recyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.comments_emnpty_textview, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaserKommentareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyTextView = null;
  }
}
