/*
 * Shows the start page: a toolbar, an optional highlight slider inside a collapsing app bar, a
 * tabbed pager, and a floating toolbar with a live button. When the view is created it applies
 * fonts and text sizes and wires listeners. It then asks the controllers for the A–Z preview, for
 * the current date and for the start data, showing the progress circle in the meantime. Observer
 * notifications arrive in update(), where a "start-success" payload makes it read the Start object
 * from the persistence observable and rebuild the pages through StartFragmentHelper. Cast state
 * callbacks, app bar offsets and floating toolbar morph events decide whether the FAB and floating
 * toolbar stay visible: both are hidden while a Cast session is connecting or connected.
 */
package com.obledor.obledor.views.fragments.start;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.controllers.SendungensController;
import com.obledor.obledor.controllers.StartController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Start;
import com.obledor.obledor.utils.AndroidTestUtils;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.v2.ui.main.LiveToolbarManager;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.pagers.ObledorAdapterPager;
import com.obledor.obledor.views.fragments.start.helper.StartFragmentHelper;
import com.obledor.obledor.views.fragments.start.helper.StartFragmentListener;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.pagecontainer.PagerContainer;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.google.android.gms.cast.framework.CastSession;
import com.viewpagerindicator.CirclePageIndicator;

import de.obledor.castmanager.CastSessionManager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * Fragment displaying the Start page with a highlight slider and tabbed pages
 */
public class StartFragment extends BaseFragment implements GuiInterface, Observer, AppBarLayout.OnOffsetChangedListener, ViewTreeObserver.OnGlobalFocusChangeListener, ViewPager.OnPageChangeListener, CastSessionManager.OnCastStateListener, FloatingToolbar.MorphListener, LiveToolbarManager.OnLiveClickListener
{
    private static final String STATE_POSITION = "position";
    @BindView(R.id.start_tab)
    ObleDorTabLayout tabLayout;
    /**
     * Created once in onCreate, then emptied and refilled on every setupView, so repeated start
     * updates replace the pages instead of adding to them; its page titles also feed screen
     * tracking.
     */
    private ObledorAdapterPager adapter;
    /**
     * Last Start object read from persistence in update(); it is replaced on each successful
     * notification.
     */
    private Start start;
    /**
     * Rebuilt on every setupView for the current Start data; it decides whether a highlight slider
     * exists.
     */
    private StartFragmentHelper helper;
    @BindView(R.id.start_pager)
    ViewPager viewPager;
    /**
     * The nullable bindings below may be missing from the inflated layout, so code that touches
     * them directly checks for null first.
     */
    @Nullable
    @BindView(R.id.start_pager_header)
    ViewPager viewPagerHighlight;
    @Nullable
    @BindView(R.id.start_ab)
    AppBarLayout appBar;
    @Nullable
    @BindView(R.id.page_container)
    PagerContainer pagerContainer;
    @Nullable
    @BindView(R.id.slide_wrapper)
    View slideWrapper;
    @Nullable
    @BindView(R.id.start_circle_pager)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressCircular;
    @BindView(R.id.floatingToolbar)
    FloatingToolbar floatingToolbar;
    @BindView(R.id.das_toolbar)
    Toolbar toolbar;
    @BindView(R.id.das_title_tv)
    TextView titleTv;
    private LiveToolbarManager liveToolbarManager;
    /**
     * The hosting MainActivity, or null when the host is not one; onLiveClick forwards to it only
     * when it is set.
     */
    private StartFragmentListener listener;
    /**
     * Gate for showProgress: the circle appears only when a call asks for it and this flag is
     * true. refreshData overwrites it, and setupView resets it to true.
     */
    private boolean enableProgress = true;
    private StartController controller;
    private SendungensController<StartFragment> sendungensController;
    /**
     * When both the handler and the runnable are set, update() cancels the runnable's pending
     * callbacks once start data has arrived.
     */
    private Handler handler;
    private Runnable runnable;

    public static StartFragment newInstance()
    {
        return new StartFragment();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that is an Activity but not a MainActivity throws ClassCastException here; the
        // error is logged and listener stays null, so live clicks do nothing.
        if (context instanceof Activity) {
            try {
                listener = (MainActivity) context;
            } catch (NullPointerException | ClassCastException ex) {
                Log.e(this.getClass().getName(), ex.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AndroidTestUtils.incrementIfIdle(this);

        // The child fragment manager is used because the pager pages are fragments nested inside
        // this one.
        adapter = new ObledorAdapterPager(getChildFragmentManager());
        controller = new StartController(getContext(), this);
        sendungensController = new SendungensController<>(getContext(), this, true);

        // Without this, onCreateOptionsMenu is never called and the start menu and Cast button
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutResourcesId()
    {
        return R.layout.start_fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);


        try {
            // Order matters: the text views are styled first, then doWidgets starts the preview
            // fetch and attaches listeners. After that the live toolbar manager is built around
            // the bound floating toolbar, with the FAB attached to it.
            setFont();
            setTextSize();
            doWidgets();
            liveToolbarManager = new LiveToolbarManager(floatingToolbar, this, this);
            floatingToolbar.attachFab(fab);
            floatingToolbar.addMorphListener(this);

            // The live provider is refreshed only on a fresh creation, not when the view is
            // rebuilt from saved state.
            if (savedInstanceState == null) {
                LiveProvider.getInstance(getContext()).refresh();
            }

            refreshProgramm();
            refreshData(true);
        } catch (InflateException | ClassCastException | IOException | JSONException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Registered here and removed in onDestroyView, so Cast callbacks only reach this fragment
        // while its views exist.
        getCastManager().addOnCastStateListener(this);

        // An existing session hides both controls. Otherwise the floating toolbar is shown only on
        // a fresh creation, leaving a restored view as it was.
        if (getCastManager().isCastConnected()) {
            floatingToolbar.hide();
            fab.hide();
        } else if (savedInstanceState == null) {
            floatingToolbar.show();
        }
    }

    @Override
    public void onCastConnecting(CastSession session)
    {
        hideFloatingToolbar();
    }

    @Override
    public void onCastConnected(CastSession session)
    {
        hideFloatingToolbar();
    }

    @Override
    public void onCastDisconnected()
    {
        // The FAB is shown again after disconnecting, but the floating toolbar is not reopened;
        // the null check covers callbacks arriving after the views were unbound.
        if (fab != null) {
            fab.show();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the menu held by the Cast manager when the fragment is destroyed.
        getCastManager().setMenu(null);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with liveToolbarManager.onResume in onResume.
        liveToolbarManager.onPause();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        getCastManager().removeOnCastStateListener(this);
    }

    @Override
    public void setFont()
    {
        ObleDorFont.newInstance(getContext()).setB6(titleTv);
    }

    @Override
    public void setTextSize()
    {
        new ObleDorTextSize(getContext()).setTextSize(titleTv, TextSizeConstants.G3);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException
    {
        // Started first, so the progress circle becomes visible while the preview list loads;
        // setupView hides it again.
        refreshPreviewSendungen();

        if (titleTv != null && toolbar != null) {
            // The context is cast to AppCompatActivity, so the host must be one.
            ToolbarHelper.setupToolbar((AppCompatActivity) getContext(), toolbar, titleTv, getString(R.string.start));
        }

        if (appBar != null) {
            appBar.addOnOffsetChangedListener(this);
        }

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }

        if (viewPagerHighlight != null) {
            // Keeps two highlight pages on each side of the current one in memory.
            viewPagerHighlight.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        liveToolbarManager.onResume();

        // Runs after the live toolbar manager resumes, so an active or pending Cast session still
        // leaves the controls hidden.
        if (getCastManager().isCastConnecting() || getCastManager().isCastConnected()) {
            hideFloatingToolbar();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added earlier by the host or other fragments before inflating the start
        // menu, then adds the Cast button to it.
        menu.clear();
        inflater.inflate(R.menu.menu_start, menu);
        CastExtraUtils.setupCast(getActivity(), menu);
    }


    private void setupView(Start start)
    {
        // Null data leaves the current pages and the progress circle untouched.
        if (start == null) {
            return;
        }

        if (adapter != null) {
            // Old fragments and titles are removed before the new helper refills the adapter, so
            // stale tabs do not remain.
            adapter.cleanFragment();
            adapter.cleanTitle();
        }

        helper = new StartFragmentHelper(getContext(), start, getChildFragmentManager());
        helper.setupAdapter(adapter, viewPager, pagerContainer, circlePageIndicator);

        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // Hidden here, while enableProgress still has the value set by the caller; only afterwards
        // is the flag reset so later refreshes can show progress again.
        showProgress(false);

        enableProgress = true;

        //Hide the slider if there is no highlight
        hideSlideIfNull(helper.isHaveHighlight());

        //Track the first page
        onPageSelected(0);
    }


    /**
     * Hides Teaserslider if slideshow is null
     *
     * @param visibility true to show the slider
     */
    public void hideSlideIfNull(boolean visibility)
    {
        // One flag drives all three slider views; views missing from the layout are skipped.
        if (slideWrapper != null) {
            slideWrapper.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        if (pagerContainer != null) {
            pagerContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        if (circlePageIndicator != null) {
            circlePageIndicator.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Refresh all data  and show progressbar if enable_progressbar true
     *
     * @param enable_progressbar: true if show progress
     */
    public void refreshData(boolean enable_progressbar)
    {
        // Stored before showProgress so the flag decides the result. For example,
        // refreshData(false) sets it to false, and showProgress(true) then leaves the circle GONE.
        enableProgress = enable_progressbar;
        showProgress(true);
        if (controller != null) {
            controller.refresh(UrlConfig.BASE_LIVE + UrlConfig.START);
        }
    }

    public void refreshProgramm()
    {
        // Refreshes with the current date and shows no progress of its own.
        if (controller != null) {
            controller.refresh(new Date());
        }
    }

    public void clearCache()
    {
        // Does nothing before onCreate has created the controller.
        if (controller != null) {
            controller.clearCache();
        }
    }

    private void refreshPreviewSendungen()
    {
        showProgress(true);
        // The preview URL joins the live base, the A–Z preview path and the common URL ending.
        String url = UrlConfig.BASE_LIVE + UrlConfig.SENDUNGENS_A_BIS_Z_PREVIEW + UrlConfig.BASE_END_URL;
        if (sendungensController != null) {
            sendungensController.refresh(url);
        }
    }

    //wait for data
    @Override
    public void update(Observable observable, Object data)
    {
        // Notifications are ignored once the fragment has no activity, so detached views are never
        // touched.
        if (observable == null || data == null || getActivity() == null) {
            return;
        }
        // Only the "start-success" payload is handled, and it assumes the observable is the
        // ObledorPersistence store; other payloads are ignored.
        if (data.equals("start-success")) {
            ObledorPersistence db = (ObledorPersistence) observable;
            start = db.getStart();

            if (start != null) {
                setupView(start);

                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i)
    {
        if (appBarLayout.equals(appBar)) {
            // Offset i runs from 0 (fully expanded) down to minus the scroll range (app bar height
            // minus toolbar height). For example, with heights 600 and 150 the range is 450, so i
            // = -225 gives scale 0.5 and i = -450 gives 0.
            float scale = 1f - Math.abs((float) i / (appBarLayout.getMeasuredHeight() - toolbar.getMeasuredHeight()));
            // Counts as collapsing far once the app bar has moved more than 100 pixels.
            boolean isFarCollapsingAppBar = Math.abs(i) > 100;
            // Any scroll away from fully expanded hides the floating toolbar.
            if (i != 0) {
                floatingToolbar.hide();
            }

            boolean isOrientationLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

            // Background and slider fading apply to tablets only; phones keep the app bar as it
            // is.
            if (appBar != null && DetectDeviceConstant.isTablet(getContext())) {
                if (i == 0) {
                    appBar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.start_slider_bg));
                    if (viewPagerHighlight != null) {
                        viewPagerHighlight.setAlpha(1f);
                    }
                } else {
                    if (viewPagerHighlight != null) {
                        viewPagerHighlight.setAlpha(scale);
                    }
                    // Scale is exactly 0 only at full collapse, and only then is the tablet
                    // toolbar background set; returning to i = 0 restores the slider background.
                    if (scale == 0f) {
                        appBar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.start_toolbar_tablet_bg));
                    }
                }

                if (circlePageIndicator != null) {
                    // In landscape the page indicator is hidden once the app bar has moved more
                    // than 100 pixels; otherwise it stays visible.
                    circlePageIndicator.setVisibility(isOrientationLandscape && isFarCollapsingAppBar ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    private void showProgress(boolean visibility)
    {
        if (progressCircular != null) {
            // Visible only when this call asks for it and enableProgress is true.
            progressCircular.setVisibility(visibility && enableProgress ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus)
    {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // Reports the title of page i as the tracked screen; setupView calls it with 0 to track
        // the first tab.
        super.trackScreen(adapter.getPageTitle(i).toString());
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }


    @Override
    public String getName()
    {
        return "Start";
    }


    @Override
    public void onUnmorphEnd()
    {
        // Runs when the floating toolbar has turned back into the FAB. The FAB reappears only
        // while the Cast manager reports disconnected.
        if (fab == null) {
            return;
        }
        if (getCastManager().isCastDisconnected()) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    private void hideFloatingToolbar()
    {
        // The FAB check stands in for bound views. An open floating toolbar is hidden on its own,
        // leaving the FAB to onUnmorphEnd; otherwise the FAB is hidden directly.
        if (fab != null) {
            if (floatingToolbar.isShowing()) {
                floatingToolbar.hide();
            } else {
                fab.hide();
            }
        }
    }

    @Override
    public void onUnmorphStart()
    {

    }

    @Override
    public void onLiveClick()
    {
        // Opens the live stream through MainActivity; does nothing when the host was not a
        // MainActivity.
        if (listener != null) {
            listener.onShowLiveStream();
        }

    }

    @Override
    public void onMorphStart()
    {

    }

    @Override
    public void onMorphEnd()
    {

    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

}
