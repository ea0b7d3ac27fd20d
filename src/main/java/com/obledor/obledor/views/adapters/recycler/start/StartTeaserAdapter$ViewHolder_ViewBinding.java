/*
 * Connects the views of one StartTeaserAdapter row holder to the views in its inflated layout, and
 * disconnects them again on unbind. The target is kept until unbind, which empties every bound
 * field and can run only once per binding.
 */
package com.obledor.obledor.views.adapters.recycler.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class StartTeaserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StartTeaserAdapter.ViewHolder target;

  @UiThread
  public StartTeaserAdapter$ViewHolder_ViewBinding(StartTeaserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout has no view with that id.
    target.imageViewVideo = Utils.findOptionalViewAsType(source, R.id.start_teaser_iv, "field 'imageViewVideo'", ObleDorGlideImageView.class);
    target.playIv = Utils.findOptionalViewAsType(source, R.id.start_teaser_play_iv, "field 'playIv'", ImageView.class);
    target.infoTv = Utils.findOptionalViewAsType(source, R.id.start_teaser_info_tv, "field 'infoTv'", TextView.class);
    target.headlineTv = Utils.findOptionalViewAsType(source, R.id.start_teaser_headline_tv, "field 'headlineTv'", TextView.class);
    target.menuIv = Utils.findOptionalViewAsType(source, R.id.start_teaser_menu_iv, "field 'menuIv'", ImageView.class);
    target.expandIv = Utils.findOptionalViewAsType(source, R.id.start_teaser_expand_iv, "field 'expandIv'", ImageView.class);
    target.teaserTv = Utils.findOptionalViewAsType(source, R.id.start_teaser_tv, "field 'teaserTv'", TextView.class);
    // The flag view is required; ButterKnife throws when it is missing from the layout.
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'flagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartTeaserAdapter.ViewHolder target = this.target;
    // A second unbind fails, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewVideo = null;
    target.playIv = null;
    target.infoTv = null;
    target.headlineTv = null;
    target.menuIv = null;
    target.expandIv = null;
    target.teaserTv = null;
    target.flagTv = null;
  }
}
