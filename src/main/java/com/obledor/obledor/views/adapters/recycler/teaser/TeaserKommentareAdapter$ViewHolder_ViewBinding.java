/*
 * Binds the info, headline and content TextViews of a TeaserKommentareAdapter.ViewHolder from the
 * item view and clears them again on unbind. All three lookups are required, so a layout missing
 * any of these ids fails when the holder is created. unbind nulls all three fields and drops the
 * holder, so a second call throws.
 */
package com.obledor.obledor.views.adapters.recycler.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class TeaserKommentareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeaserKommentareAdapter.ViewHolder target;

  @UiThread
  public TeaserKommentareAdapter$ViewHolder_ViewBinding(TeaserKommentareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.infoTv = Utils.findRequiredViewAsType(source, R.id.komment_info, "field 'infoTv'", TextView.class);
    target.headlineTv = Utils.findRequiredViewAsType(source, R.id.komment_headline, "field 'headlineTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.komment_content, "field 'contentTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TeaserKommentareAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind, since target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTv = null;
    target.headlineTv = null;
    target.contentTv = null;
  }
}
