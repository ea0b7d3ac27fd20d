/*
 * Binds the programme overview layout's app bar, toolbar, filter spinner, day pager, tabs,
 * optional detail container, fab and floating toolbar into a ProgrammFragment, and nulls those
 * fields on unbind. All lookups but one are required; the detail container is optional, so
 * ProgrammFragment must cope with programmDetail being null when the layout lacks it.
 */
package com.obledor.obledor.views.fragments.programm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;

public class ProgrammFragment_ViewBinding implements Unbinder {
  private ProgrammFragment target;

  @UiThread
  public ProgrammFragment_ViewBinding(ProgrammFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.programm_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.programm_toolbar, "field 'toolbar'", Toolbar.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.programm_toolbar_spinner, "field 'spinner'", Spinner.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.programm_pager, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.programm_tab, "field 'slidingTabLayout'", ObleDorTabLayout.class);
    // Optional lookup: yields null instead of failing when this layout has no programm_detail
    // container, matching the @Nullable field.
    target.programmDetail = Utils.findOptionalViewAsType(source, R.id.programm_detail, "field 'programmDetail'", FrameLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.floatingToolbar = Utils.findRequiredViewAsType(source, R.id.floatingToolbar, "field 'floatingToolbar'", FloatingToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgrammFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the fragment no longer references the destroyed hierarchy.
    target.appBarLayout = null;
    target.toolbar = null;
    target.spinner = null;
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.programmDetail = null;
    target.fab = null;
    target.floatingToolbar = null;
  }
}
