/*
 * Connects the views of a SendereiheFragment layout to the fragment's fields and clears them
 * again. The constructor looks each view up by id in the given root view and casts it to the
 * field's type. unbind sets every field to null and can run only once per binding.
 */
package com.obledor.obledor.views.fragments.sendereihe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SendereiheFragment_ViewBinding implements Unbinder {
  private SendereiheFragment target;

  @UiThread
  public SendereiheFragment_ViewBinding(SendereiheFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.sendereihe_toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.sendereihe_toolbar_text, "field 'titleTv'", TextView.class);
    target.slidingTabLayout = Utils.findOptionalViewAsType(source, R.id.sendereihe_tab, "field 'slidingTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sendereihe_viewpager, "field 'viewPager'", ViewPager.class);
    target.sendereiheIv = Utils.findOptionalViewAsType(source, R.id.sendereihe_iv, "field 'sendereiheIv'", ObleDorGlideImageView.class);
    target.sendereiheHome = Utils.findOptionalViewAsType(source, R.id.sendereihe_home, "field 'sendereiheHome'", LinearLayout.class);
    target.sendereiheHomeTv = Utils.findOptionalViewAsType(source, R.id.sendereihe_home_text, "field 'sendereiheHomeTv'", TextView.class);
    target.sendereiheHeadline = Utils.findOptionalViewAsType(source, R.id.sendereihe_text, "field 'sendereiheHeadline'", TextView.class);
    target.sendereihePush = Utils.findRequiredViewAsType(source, R.id.sendereihe_fab, "field 'sendereihePush'", FloatingActionButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendereiheFragment target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the fragment. Any later use of these
    // fields must cope with null.
    target.toolbar = null;
    target.titleTv = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.sendereiheIv = null;
    target.sendereiheHome = null;
    target.sendereiheHomeTv = null;
    target.sendereiheHeadline = null;
    target.sendereihePush = null;
    target.progressBar = null;
  }
}
