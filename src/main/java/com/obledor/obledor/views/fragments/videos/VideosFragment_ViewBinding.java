/*
 * Binds the pager, tab layout, toolbar and title text of VideosFragment from its inflated view,
 * and releases them again. Each field is looked up by id and checked against its expected type, so
 * a layout missing any one of them fails in the constructor. unbind nulls all four fields and
 * throws IllegalStateException if it is called a second time.
 */
package com.obledor.obledor.views.fragments.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;

public class VideosFragment_ViewBinding implements Unbinder {
  private VideosFragment target;

  @UiThread
  public VideosFragment_ViewBinding(VideosFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.videos_pager, "field 'viewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.videos_tab, "field 'tab'", ObleDorTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.videos_toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.videos_toolbar_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields are cleared makes any later unbind fail at the check
    // above.
    this.target = null;

    target.viewPager = null;
    target.tab = null;
    target.toolbar = null;
    target.titleTv = null;
  }
}
