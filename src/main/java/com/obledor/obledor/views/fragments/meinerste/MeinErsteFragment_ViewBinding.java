/*
 * Binds MeinErsteFragment's pager, tab layout, toolbar and toolbar title by id from the inflated
 * root into the fragment's fields. Each lookup requires the view to exist and to have the expected
 * type; otherwise binding fails. unbind clears all four fields and may be called only once.
 */
package com.obledor.obledor.views.fragments.meinerste;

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

public class MeinErsteFragment_ViewBinding implements Unbinder {
  private MeinErsteFragment target;

  @UiThread
  public MeinErsteFragment_ViewBinding(MeinErsteFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mein_erste_pager, "field 'viewPager'", ViewPager.class);
    // The tab view must be an ObleDorTabLayout, because the fragment calls setupWithViewPager on
    // it.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mein_erste_tab, "field 'slidingTabLayout'", ObleDorTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mein_erste_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.mein_erste_toolbar_title_textview, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeinErsteFragment target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks treat the views as gone after unbinding.
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
