/*
 * Binds the view fields of a StartFragment and later releases them. The constructor looks up each
 * view id in the source view and stores it in the fragment's fields. unbind() sets those same
 * fields back to null and may run only once per binding.
 */
package com.obledor.obledor.views.fragments.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.pagecontainer.PagerContainer;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.viewpagerindicator.CirclePageIndicator;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class StartFragment_ViewBinding implements Unbinder
{
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private StartFragment target;

    @UiThread
    public StartFragment_ViewBinding(StartFragment target, View source)
    {
        this.target = target;

        // Required lookups throw when the id is missing or the view has the wrong type, and the
        // message names the field that failed.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.das_toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.das_title_tv, "field 'titleTv'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.start_tab, "field 'tabLayout'", ObleDorTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.start_pager, "field 'viewPager'", ViewPager.class);
        // Optional lookups leave the field null when the view is absent, matching the fragment's
        // @Nullable fields.
        target.appBar = Utils.findOptionalViewAsType(source, R.id.start_ab, "field 'appBar'", AppBarLayout.class);
        // The field is a plain View, so a direct lookup with no type check is enough; it is null
        // when absent.
        target.slideWrapper = source.findViewById(R.id.slide_wrapper);
        target.pagerContainer = Utils.findOptionalViewAsType(source, R.id.page_container, "field 'pagerContainer'", PagerContainer.class);
        target.viewPagerHighlight = Utils.findOptionalViewAsType(source, R.id.start_pager_header, "field 'viewPagerHighlight'", ViewPager.class);
        target.circlePageIndicator = Utils.findOptionalViewAsType(source, R.id.start_circle_pager, "field 'circlePageIndicator'", CirclePageIndicator.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.progressCircular = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressCircular'", CircularProgressBar.class);
        target.floatingToolbar = Utils.findRequiredViewAsType(source, R.id.floatingToolbar, "field 'floatingToolbar'", FloatingToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        StartFragment target = this.target;
        // A second call throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared, so the fragment holds no views after
        // unbinding; its null checks on fab and the optional views rely on this.
        target.toolbar = null;
        target.titleTv = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.appBar = null;
        target.slideWrapper = null;
        target.pagerContainer = null;
        target.viewPagerHighlight = null;
        target.circlePageIndicator = null;
        target.fab = null;
        target.progressCircular = null;
        target.floatingToolbar = null;
    }
}
