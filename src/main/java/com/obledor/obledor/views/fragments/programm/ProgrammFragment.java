/*
 * Shows the programme guide as a pager of day pages with tabs, a spinner that filters the visible
 * day, a calendar dialog to jump to a date and a floating live toolbar. On view creation doWidgets
 * builds the pager adapter and helper, opens the pager on the stored position and, when a date
 * came in the arguments, lets the helper move to it. Page changes drive playback on the
 * current-date page and reapply the filter to the visible page. A chosen programme is placed as a
 * ProgrammDetailFragment in programm_detail, again on each resume, while cast callbacks hide or
 * show the fab and floating toolbar.
 */
package com.obledor.obledor.views.fragments.programm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.v2.ui.main.LiveToolbarManager;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.ToolbarAdapterSpinner;
import com.obledor.obledor.views.adapters.pagers.ProgrammAdapterPager;
import com.obledor.obledor.views.dialogs.CalendarDialog;
import com.obledor.obledor.views.fragments.programm.helper.ProgrammFragmentHelper;
import com.obledor.obledor.views.fragments.programm.helper.ProgrammListener;
import com.obledor.obledor.views.listeners.OnShowMeinErste;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.google.android.gms.cast.framework.CastSession;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import de.obledor.castmanager.CastSessionManager;

import java.util.Date;

public class ProgrammFragment extends BaseFragment implements GuiInterface, OnDateSelectedListener, ViewPager.OnPageChangeListener, //NOSONAR
        ProgrammListener, FloatingToolbar.MorphListener, CastSessionManager.OnCastStateListener, //NOSONAR
        LiveToolbarManager.OnLiveClickListener {
    /**
     * Pager index constants: the current-date page is CURRENT_DATE, 28, with PRE_DATE, 27, the
     * page before it and NEXT_DATE, 29, the page after.
     */
    public static final int PRE_DATE = 27;

    public static final int CURRENT_DATE = PRE_DATE + 1;

    public static final int NEXT_DATE = CURRENT_DATE + 1;

    public static final String ARG_DATE = "arg_date";
    /**
     * Index of the spinner filter entry, 0 to 3, last applied; it is pushed to each newly selected
     * page and written to the saved state.
     */
    private int filter = 0;
    /**
     * Pager index to open on; starts at the current-date page, is restored from saved state in
     * onCreate and follows every onPageSelected.
     */
    private int currentPosition = CURRENT_DATE;
    /**
     * helper handle action
     */
    private ProgrammFragmentHelper helper;
    /**
     * date picker
     */
    private CalendarDialog dialog;
    /**
     * adapter for view pager
     */
    private ProgrammAdapterPager adapter;
    /**
     * choose date
     */
    private Date date;
    @BindView(R.id.programm_toolbar)
    Toolbar toolbar;
    @BindView(R.id.programm_toolbar_spinner)
    Spinner spinner;
    @BindView(R.id.programm_pager)
    ViewPager viewPager;
    @BindView(R.id.programm_tab)
    ObleDorTabLayout slidingTabLayout;
    @BindView(R.id.floatingToolbar)
    FloatingToolbar floatingToolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private LiveToolbarManager liveToolbarManager;
    private OnShowMeinErste showMeinErste;
    @Nullable
    @BindView(R.id.programm_detail)
    FrameLayout programmDetail;
    /**
     * listener
     */
    private ProgrammFragmentListener listener;
    private FragmentTransaction ft;
    /**
     * id, progress and isLive hold the last programme picked in onProgrammSelected so onResume can
     * rebuild its detail fragment; id stays null until a programme is chosen.
     */
    private String id;
    private int progress = -1;
    @BindView(R.id.programm_appbar)
    AppBarLayout appBarLayout;
    private boolean isLive;
    /**
     * create okClick for dialog date picker
     */
    private View.OnClickListener okClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (helper != null) {
                helper.selectCalendar(date, viewPager, adapter);
            }
        }
    };
    /**
     * create cancelClick for dialog date picker
     */
    private View.OnClickListener cancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };
    /**
     * opens the live stream
     */
    View.OnClickListener liveStream = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onShowLive();
            }
        }
    };

    /**
     * The date travels as epoch milliseconds in the arguments, so it must not be null;
     * onViewCreated turns it back into a Date on first creation only.
     */
    public static ProgrammFragment newInstance(Date date) {
        ProgrammFragment programmFragment = new ProgrammFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DATE, date.getTime());
        programmFragment.setArguments(args);
        return programmFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is taken as MainActivity and serves as both the
        // ProgrammFragmentListener and the OnShowMeinErste callback.
        if (context instanceof Activity) {
            MainActivity activity = (MainActivity) context;
            try {
                listener = activity;
                showMeinErste = activity;
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);
        // Restores the pager position before the view exists, so setupPager opens on the page that
        // was visible before recreation instead of the current-date page.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("programm_date");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            setFont();
            setTextSize();
            // Arguments are read only on a fresh start; after recreation date is still null, so
            // doWidgets sets it to now and does not move the pager away from the restored
            // position.
            if (savedInstanceState == null && getArguments() != null) {
                date = new Date(getArguments().getLong(ARG_DATE));
            }
            doWidgets();
            // The live toolbar manager drives the floating toolbar and reports back through onShow
            // and onLiveClick, both implemented here.
            liveToolbarManager = new LiveToolbarManager(floatingToolbar, this, this);
            floatingToolbar.attachFab(fab);
            floatingToolbar.addMorphListener(this);
            // Registered here and removed in onDestroyView, so cast callbacks arrive only while
            // the view exists.
            getCastManager().addOnCastStateListener(this);
            // Live data is refreshed only on first creation, not when the fragment is recreated
            // from saved state.
            if (savedInstanceState == null) {
                LiveProvider.getInstance(getContext()).refresh();
            }
            // If a cast session is already connected when the view appears, the live toolbar and
            // fab start hidden, matching the state onCastConnected would leave.
            if (getCastManager().isCastConnected()) {
                floatingToolbar.hide();
                fab.hide();
            }
        } catch (InflateException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doWidgets() {
        if (toolbar != null && spinner != null) {
            // Toolbar and spinner are configured only when both are bound.
            ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, null, null);
            setupSpinnerToolbar(spinner);
        }
        // Adapter and helper must exist before setupPager, which returns early if either is null;
        // the helper receives the current time when it is built.
        adapter = new ProgrammAdapterPager(getChildFragmentManager());
        helper = new ProgrammFragmentHelper(getContext(), new Date());
        setupPager();
        // With a requested date the helper moves the pager to it; otherwise date defaults to now
        // so the calendar dialog has a day to preselect.
        if (date != null) {
            helper.selectCalendar(date, viewPager, adapter);
        } else {
            date = new Date();
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void setTextSize() {

    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void setFont() {

    }

    @Override
    public void onCastConnecting(CastSession castSession) {
        hideFloatingToolbar();
    }

    @Override
    public void onCastConnected(CastSession castSession) {
        hideFloatingToolbar();
    }

    @Override
    public void onCastDisconnected() {
        // Only the fab returns on disconnect; the floating toolbar comes back through onShow.
        if (fab != null) {
            fab.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getCastManager().removeOnCastStateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume so onCreateOptionsMenu runs and installs this fragment's menu.
        setHasOptionsMenu(true);
        if (listener != null) {
            listener.close();
        }
        // Re-adds the detail for the last selected programme, so the detail pane is shown again
        // whenever this fragment resumes.
        if (id != null) {
            showDetail(id, isLive, progress);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the calendar dialog from staying open once the fragment is no
        // longer visible.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With no bundle given nothing is saved.
        if (outState == null) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putInt("programm_filter", filter);
        // Read back in onCreate; the filter index is stored alongside under programm_filter.
        outState.putInt("programm_date", currentPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup order: live toolbar paused, cast menu detached, the current-date page's
        // capabilities receiver unregistered, then the adapter's cached fragments and titles
        // dropped.
        if (liveToolbarManager != null) {
            liveToolbarManager.onPause();
        }
        getCastManager().setMenu(null);
        unregisterCapabilitiesReceiver();
        if (adapter != null) {
            adapter.cleanFragment();
            adapter.cleanTitle();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items from earlier inflations from being duplicated each time the
        // menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.menu_programm, menu);
        CastExtraUtils.setupCast(getActivity(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The calendar action opens the date dialog and consumes the click; other items fall
        // through to the base class.
        if (id == R.id.programm_action_event) {
            showDialogCalendar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.programm_main_content;
    }

    @Override
    public String getName() {
        return "Programm";
    }

    /**
     * setup spinner toolbar
     *
     * @param mSpinner spinner
     */
    private void setupSpinnerToolbar(Spinner mSpinner) {
        if (mSpinner == null) {
            return;
        }
        // sort and sort_show are two string arrays handed together to the spinner adapter.
        String arr[] = getResources().getStringArray(R.array.sort);
        String[] arrResult = getResources().getStringArray(R.array.sort_show);
        ToolbarAdapterSpinner adapter = new ToolbarAdapterSpinner(arr, arrResult, getContext());
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries 0 to 3 apply the matching filter to the visible page and keep the
                // spinner on that entry; any other index changes nothing.
                switch (i) {
                    case 0:
                        setFilter(0);
                        mSpinner.setSelection(0);
                        break;
                    case 1:
                        setFilter(1);
                        mSpinner.setSelection(1);
                        break;
                    case 2:
                        setFilter(2);
                        mSpinner.setSelection(2);
                        break;
                    case 3:
                        setFilter(3);
                        mSpinner.setSelection(3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * open dialog choose date
     */
    public void showDialogCalendar() {
        // A new dialog is built on each call and kept in dialog so okClick, cancelClick and onStop
        // can dismiss it.
        dialog = new CalendarDialog(getContext());
        dialog.setOnClickListenerOK(okClick);
        dialog.setOnClickListenerCancel(cancelClick);
        dialog.setOnDateSelectedListener(this);
        dialog.show();
        // The previous choice, or now when none was made, is preselected once the dialog is shown.
        if (date != null) {
            dialog.setSelectedDate(date);
        }
    }

    /**
     * Setup view pager
     */
    private void setupPager() {
        // All four must exist; if any is missing the pager is left without an adapter.
        if (helper == null || viewPager == null || slidingTabLayout == null || adapter == null) {
            return;
        }
        // The helper fills the adapter before it is attached, so the tabs are built from the
        // complete page set.
        helper.setupAdapter(adapter);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setupWithViewPager(viewPager);
        // The page-change listener is added only after this jump, so opening on currentPosition
        // does not trigger onPageSelected and its player calls.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(this);
        trackScreen(adapter.getPageTitle(currentPosition).toString());

    }

    private void stopVideoCurrentDate() {
        stopPlayer(CURRENT_DATE);
    }

    private void pauseVideoCurrentDate() {
        pausePlayer(CURRENT_DATE);
    }

    private void pausePlayer(int position) {
        if (adapter == null) {
            return;
        }
        // Each pager item is treated as a ProgrammDateFragment; getItem(position) supplies the day
        // page whose player is paused.
        ProgrammDateFragment fragment = (ProgrammDateFragment) adapter.getItem(position);
        fragment.pausePlayer();
    }

    private void stopPlayer(int position) {
        if (adapter == null) {
            return;
        }
        ProgrammDateFragment fragment = (ProgrammDateFragment) adapter.getItem(position);
        fragment.stopPlayer();
    }

    private void startPlayer(int position) {
        if (adapter == null) {
            return;
        }
        ProgrammDateFragment fragment = (ProgrammDateFragment) adapter.getItem(position);
        fragment.play();
    }

    private void unregisterCapabilitiesReceiver() {
        if (adapter == null) {
            return;
        }
        // Only the current-date page, index 28, is asked to unregister its capabilities receiver.
        ProgrammDateFragment fragment = (ProgrammDateFragment) adapter.getItem(CURRENT_DATE);
        fragment.unregisterCapabilitiesReceiver();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Only records the tapped day; the pager moves when okClick applies it.
        this.date = date.getDate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Playback is tied to the current-date page: selecting any other page stops its player and
        // landing on page 28 starts it. Example: swiping 28 to 29 calls stopPlayer(28); swiping 29
        // back to 28 calls startPlayer(28).
        if (position != CURRENT_DATE) {
            stopVideoCurrentDate();
        } else {
            startPlayer(CURRENT_DATE);
        }
        currentPosition = position;
        Log.d("epg current position", "" + currentPosition);
        // Each day fragment keeps its own filter, so the current filter is pushed into the newly
        // visible page.
        setFilter(filter);

        super.trackScreen(adapter.getPageTitle(position).toString());

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onShow(boolean isShowLiveToolbar) {
        // The live toolbar is never toggled while the cast manager reports a session that is not
        // disconnected, or on tablets.
        if (!getCastManager().isCastDisconnected() || DetectDeviceConstant.isTablet(getActivity())) {
            return;
        }

        if (isShowLiveToolbar) {
            floatingToolbar.show();
        } else {
            floatingToolbar.hide();
        }
    }

    @Override
    public void onProgrammSelected(String id, boolean isLive, int progressBarPartialDuration) {
        // Stored before showing so onResume can rebuild the same detail later.
        this.id = id;
        this.isLive = isLive;
        this.progress = progressBarPartialDuration;
        showDetail(id, isLive, progressBarPartialDuration);
    }

    private void showDetail(String id, boolean isLive, int progressBarPartialDuration) {
        // Without a fragment manager the fragment is not attached, so nothing is shown.
        if (getFragmentManager() == null) {
            return;
        }
        ft = getFragmentManager().beginTransaction();

        ProgrammDetailFragment programmDetailFragment = ProgrammDetailFragment.newInstance(id, isLive, progressBarPartialDuration);
        // Replaces an existing detail fragment or adds the first one; commitAllowingStateLoss lets
        // the commit go through even after state has been saved, in which case the change is not
        // restored later.
        if (getFragmentManager().findFragmentById(R.id.programm_detail) != null) {
            ft.replace(R.id.programm_detail, programmDetailFragment);
            ft.commitAllowingStateLoss();
        } else {
            ft.add(R.id.programm_detail, programmDetailFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * filter event
     *
     * @param filter index of the selected filter entry
     */
    public void setFilter(int filter) {
        // Without adapter or pager the filter is not even stored.
        if (adapter == null || viewPager == null) {
            return;
        }
        this.filter = filter;
        // Only the page showing now is filtered; other pages receive it when onPageSelected calls
        // this again.
        ProgrammDateFragment fragment = (ProgrammDateFragment) adapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.setFilter(filter);
        }
    }

    @Override
    public void onMorphStart() {
    }

    @Override
    public void onMorphEnd() {
    }

    @Override
    public void onUnmorphStart() {
    }

    @Override
    public void onUnmorphEnd() {
        // When the toolbar has collapsed back into the fab while casting is connecting or
        // connected, the fab is hidden too.
        if (getCastManager().isCastConnected() || getCastManager().isCastConnecting()) {
            if (fab != null) {
                fab.hide();
            }
        }
    }

    @Override
    public void onLiveClick() {
        if (listener != null) {
            listener.onShowLive();
        }
    }

    /**
     * If the floating toolbar is open it is collapsed first and onUnmorphEnd hides the fab
     * afterwards when casting is connecting or connected; otherwise the fab is hidden straight
     * away.
     */
    private void hideFloatingToolbar() {
        if (fab != null) {
            if (floatingToolbar.isShowing()) {
                floatingToolbar.hide();
            } else {
                fab.hide();
            }
        }
    }

    /**
     * Implemented by the host activity: close is called on every resume, onShowLive when the live
     * control is used.
     */
    public interface ProgrammFragmentListener {
        void close();

        void onShowLive();
    }
}
