/*
 * Hosts the videos section: a toolbar and a tabbed ViewPager with an A-to-Z page and a categories
 * page. newInstance stores which page to open in the arguments, onCreate reads it, and
 * onViewStateRestored selects it only on a fresh start, so a restored pager keeps the user's page.
 * onViewCreated sets font and text size, then builds the toolbar and pager. It also registers this
 * fragment for page changes, which report the page title for screen tracking.
 */
package com.obledor.obledor.views.fragments.videos;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.adapters.pagers.ObledorAdapterPager;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;

import java.io.IOException;

import org.json.JSONException;

public class VideosFragment extends BaseFragment implements GuiInterface, ViewPager.OnPageChangeListener {

    /**
     * Page indices in the pager: A-to-Z is added first and categories second, matching the order
     * in setupViewPager.
     */
    public static int CATEGORIES_SELECTED = 1;
    public static int A_TO_Z_SELECTED = 0;

    private static String SHOW_CATEGORIES_FRAGMENT = "show_video_categories";

    @BindView(R.id.videos_pager)
    ViewPager viewPager;

    @BindView(R.id.videos_tab)
    ObleDorTabLayout tab;

    @BindView(R.id.videos_toolbar)
    Toolbar toolbar;

    @BindView(R.id.videos_toolbar_title)
    TextView titleTv;

    /* pager Adapter Obledor */
    private ObledorAdapterPager pagerAdapterObledor;
    /**
     * Page to open on a fresh start; it is 0 (A-to-Z) when no argument was given.
     */
    int showCategoriesFragment = 0;

    public static VideosFragment newInstance(int showCategory) {

        VideosFragment fragment = new VideosFragment();

        Bundle bundle = new Bundle();

        bundle.putInt(SHOW_CATEGORIES_FRAGMENT, showCategory);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = null;

        // getArguments is null only when the fragment was created without newInstance.
        if ((bundle = getArguments()) != null) {
            showCategoriesFragment = bundle.getInt(SHOW_CATEGORIES_FRAGMENT);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException | InflateException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A non-null bundle means the pager's own saved page is restored, so the argument is not
        // applied.
        if (savedInstanceState == null)
            viewPager.setCurrentItem(showCategoriesFragment);

    }


    @Override
    public void setFont() {
        ObleDorFont.newInstance(getContext()).setB6(
                titleTv
        );
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize.newInstance(getContext()).setTextSize(titleTv,
                TextSizeConstants.G3);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        // The cast assumes the host context is an AppCompatActivity; a ClassCastException is
        // caught in onViewCreated.
        ToolbarHelper.setupToolbar((AppCompatActivity) getContext(), toolbar, titleTv, getString(R.string.videos));
        setupViewPager(showCategoriesFragment);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing removes items already in the menu, so only this fragment's menu and the cast
        // button remain.
        menu.clear();
        inflater.inflate(R.menu.menu_videos_sendung, menu);
        CastExtraUtils.setupCast(getActivity(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    public void setupViewPager(int section) {
        try {
            // The child fragment manager ties the pages to this fragment's lifecycle. The add
            // order below fixes the indices named by A_TO_Z_SELECTED and CATEGORIES_SELECTED.
            pagerAdapterObledor = new ObledorAdapterPager(getChildFragmentManager());

            pagerAdapterObledor.addFragment(VideosABisZFragment.newInstance(),
                    getString(R.string.a_bis_z));

            pagerAdapterObledor.addFragment(VideosKategorienFragment.newInstance(),
                    getString(R.string.kategorien));

            viewPager.setAdapter(pagerAdapterObledor);

            tab.setupWithViewPager(viewPager);

            viewPager.setBackgroundColor(Color.WHITE);

            // The first page's title is tracked here, and later page changes are tracked by
            // onPageSelected.
            super.trackScreen(pagerAdapterObledor.getPageTitle(0).toString());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requesting the options menu here makes onCreateOptionsMenu add this fragment's items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.videos_fragment;
    }

    @Override
    public boolean hasTabs() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The tracked name is the page title followed by its index; for example, selecting index 1
        // appends "1" to the categories title.
        super.trackScreen(pagerAdapterObledor.getPageTitle(position).toString() + position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
