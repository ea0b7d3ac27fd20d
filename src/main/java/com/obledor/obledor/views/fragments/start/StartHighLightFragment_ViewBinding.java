/*
 * Connects a StartHighLightFragment to its inflated layout: the constructor looks up each view by
 * resource id inside the given root view and stores it in the fragment's fields, and unbind()
 * later clears those fields. The constructor must run on the UI thread after the layout exists.
 * unbind() may be called only once per binding.
 */
package com.obledor.obledor.views.fragments.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class StartHighLightFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as cleared.
   */
  private StartHighLightFragment target;

  @UiThread
  public StartHighLightFragment_ViewBinding(StartHighLightFragment target, View source) {
    this.target = target;

    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.start_highlight_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    // menuIv and expandIv use the optional lookup, so they stay null when the layout lacks those
    // ids, while every other lookup here throws instead; the quoted field names only appear in the
    // error messages.
    target.menuIv = Utils.findOptionalViewAsType(source, R.id.start_highlight_menu_iv, "field 'menuIv'", ImageView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.start_highlight_info_tv, "field 'infoTv'", TextView.class);
    target.headlineTv = Utils.findRequiredViewAsType(source, R.id.start_highlight_headline_tv, "field 'headlineTv'", TextView.class);
    target.teaserTv = Utils.findRequiredViewAsType(source, R.id.start_highlight_teaser_tv, "field 'teaserTv'", TextView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.start_highlight_play_iv, "field 'playIv'", ImageView.class);
    target.expandIv = Utils.findOptionalViewAsType(source, R.id.start_highlight_expanding_more_iv, "field 'expandIv'", ImageView.class);
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'flagTv'", TextView.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StartHighLightFragment target = this.target;
    // Clearing the reference first makes a second unbind() fail here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teaserIv = null;
    target.menuIv = null;
    target.infoTv = null;
    target.headlineTv = null;
    target.teaserTv = null;
    target.playIv = null;
    target.expandIv = null;
    target.flagTv = null;
    target.contentLayout = null;
  }
}
