package com.obledor.obledor.views.fragments.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Binds the detail fragment's views and its two click handlers from source. unbind releases them.
 */
public class TeaserDetailFragment_ViewBinding implements Unbinder {
  private TeaserDetailFragment target;

  private View chromecastFrameView;

  private View writeCommentButtonView;

  @UiThread
  public TeaserDetailFragment_ViewBinding(TeaserDetailFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.das_toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.das_title_tv, "field 'titleTv'", TextView.class);
    // The two pagers and the progress bar are @Nullable, so they stay null when the inflated
    // layout lacks their ids.
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.teaser_detail_pager, "field 'viewPager'", ViewPager.class);
    target.viewPagerLand = Utils.findOptionalViewAsType(source, R.id.teaser_detail_pager_land, "field 'viewPagerLand'", ViewPager.class);
    target.teaserIv = Utils.findRequiredViewAsType(source, R.id.teaser_detail_iv, "field 'teaserIv'", ObleDorGlideImageView.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.teaser_detail_headline_tv, "field 'headline'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.teaser_detail_tab, "field 'tabLayout'", ObleDorTabLayout.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.teaser_detail_play_iv, "field 'playIv'", ImageView.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.das_progress, "field 'progressBar'", CircularProgressBar.class);
    // The casting frame is bound both as a field and as a click target. Its view is kept so that
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.frame_casting, "field 'chromecastFrame' and method 'onCastingClick'");
    target.chromecastFrame = view;
    chromecastFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCastingClick();
      }
    });
    target.chromecastText = Utils.findRequiredViewAsType(source, R.id.text_casting, "field 'chromecastText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.write_comment_button, "field 'writeCommentButton' and method 'onClick'");
    target.writeCommentButton = Utils.castView(view, R.id.write_comment_button, "field 'writeCommentButton'", FloatingActionButton.class);
    writeCommentButtonView = view;
    // onClick takes the clicked view, so the listener passes it on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaserDetailFragment target = this.target;
    // The target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTv = null;
    target.viewPager = null;
    target.viewPagerLand = null;
    target.teaserIv = null;
    target.headline = null;
    target.tabLayout = null;
    target.playIv = null;
    target.progressBar = null;
    target.chromecastFrame = null;
    target.chromecastText = null;
    target.writeCommentButton = null;

    // The anonymous listeners capture target, so they are removed to stop the views from holding
    // the fragment.
    chromecastFrameView.setOnClickListener(null);
    chromecastFrameView = null;
    writeCommentButtonView.setOnClickListener(null);
    writeCommentButtonView = null;
  }
}
