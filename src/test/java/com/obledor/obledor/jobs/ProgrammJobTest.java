/*
 * Exercises the TV programme screen opened from the drawer: the day pager and a day's sectioned
 * list, the live row's play toggle, the filter spinner, the calendar jump, the tablet detail pane
 * and the day URL each filter requests through the app's Volley queue. openProgramm and dayList
 * are package-visible so that ReminderJobTest can reach a day list the same way. Lists load
 * asynchronously, so checks wait up to 5 s through AppRun.waitFor.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.pagers.ProgrammAdapterPager;
import com.obledor.obledor.views.adapters.recycler.programm.ProgrammAdapter;
import com.obledor.obledor.views.dialogs.CalendarDialog;
import com.obledor.obledor.views.fragments.programm.ProgrammDateFragment;
import com.obledor.obledor.views.fragments.programm.ProgrammDetailFragment;
import com.obledor.obledor.views.fragments.programm.ProgrammFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserDetailFragment;
import com.obledor.obledor.widgets.volleys.ObleDorVolleySingleton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The TV programme from the drawer: day pager, sections, filter, calendar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgrammJobTest {

    @Test
    public void drawerShowsTheDayFilteredAndJumpsByCalendar() throws Exception {
        MainActivity main = AppRun.start(null);
        ProgrammFragment programm = openProgramm(main);
        // CURRENT_DATE is the pager page for today.
        RecyclerView list = dayList(programm, ProgrammFragment.CURRENT_DATE);
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.contains("Heute"));
        // 11 slots in 4 daytime sections, scrolled so that the running show is on screen
        assertEquals(15, list.getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("Jetzt live"));
        // the live row's icon starts or pauses the live player and turns to the other state
        ImageView play = list.findViewById(R.id.programm_live_item_video);
        // The play icon's state is compared by the resource id its drawable was created from,
        // before and after the click.
        int before = shadowOf(play.getDrawable()).getCreatedFromResId();
        play.performClick();
        assertNotEquals(before, shadowOf(play.getDrawable()).getCreatedFromResId());

        // filter "audio description": the day reloads with only the three AD shows under ABENDS
        Spinner spinner = main.findViewById(R.id.programm_toolbar_spinner);
        // Index 3 is audio description; the expected 4 rows are the three shows plus the ABENDS
        // section header.
        spinner.setSelection(3);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4, 5000));

        // calendar: ten days back, OK, the pager shows that day
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.programm_action_event));
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -10);
        // Moves the calendar to the day ten days back and taps that cell, then OK confirms.
        tapDay(dialog.findViewById(R.id.das_calendar), CalendarDay.from(day));
        dialog.findViewById(R.id.das_button1).performClick();
        AppRun.settle();
        ViewPager pager = programm.getView().findViewById(R.id.programm_pager);
        // One pager page per day, so ten days back is page CURRENT_DATE - 10.
        assertEquals(ProgrammFragment.CURRENT_DATE - 10, pager.getCurrentItem());
    }

    /**
     * Landscape tablet qualifiers, under which the programme shows a programm_detail pane beside
     * the list.
     */
    @Test
    @Config(qualifiers = "sw720dp-w1024dp-h768dp-land")
    public void tabletDetailPlaysLiveAndOpensTheShowsDetail() {
        MainActivity main = AppRun.start(null);
        ProgrammFragment programm = openProgramm(main);
        RecyclerView list = dayList(programm, ProgrammFragment.CURRENT_DATE);
        // the running show is selected by itself: its detail plays the live stream
        assertTrue(AppRun.waitFor(() -> detail(main) != null && detail(main).isLive()
                && AppRun.texts(main).contains("Jetzt live"), 5000));

        // tap the first show of the morning (the next one while it runs): its detail, then its image
        // opens the show's detail page
        list.scrollToPosition(0);
        AppRun.settle();
        // If child 1 is a live holder, the morning's first show is running; the target then moves
        // from position 1 to 2 and the expected text changes to the following show's.
        boolean firstRuns = list.getChildViewHolder(list.getChildAt(1)) instanceof ProgrammAdapter.ViewHolderLive;
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(firstRuns ? 2 : 1, 0);
        AppRun.settle();
        list.getChildAt(0).performClick();
        String text = firstRuns ? "Tagesnachrichten" : "Nachrichten und Service am Morgen";
        // the list row shows the same text, so wait until the detail's image has its click
        assertTrue(AppRun.waitFor(() -> detail(main) != null && !detail(main).isLive()
                && AppRun.texts(main).contains(text)
                && detail(main).getView().findViewById(R.id.programm_detail_imageview).hasOnClickListeners(), 5000));
        detail(main).getView().findViewById(R.id.programm_detail_imageview).performClick();
        AppRun.settle();
        // The image click replaces the root with the show's TeaserDetailFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root) instanceof TeaserDetailFragment);
    }

    @Test
    public void eachFilterLoadsItsOwnDayUrl() throws Exception {
        // all, video, subtitles, audio description, and an unknown filter that falls back to all
        String[] suffixes = {".json", "_va-true.json", "_st-true.json", "_ad-true.json", ".json"};
        // Each filter index pairs with the suffix at the same position; filter 7 maps to ".json",
        // the same URL as 0.
        int[] filters = {0, 1, 2, 3, 7};
        Date today = new Date();
        // Day prefix: live base plus programme path plus today's date as a long; only requests
        // starting with it are collected.
        String day = UrlConfig.BASE_LIVE + UrlConfig.PROGRAMM + DateUtils.convertDateToLong(today);
        // the day URLs of the requests that the app's Volley queue finishes
        RequestQueue queue = ReflectionHelpers.getField(
                ObleDorVolleySingleton.getInstance(RuntimeEnvironment.getApplication()), "requestQueue");
        List<String> urls = new ArrayList<>();
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            if (request.getUrl().startsWith(day)) {
                urls.add(request.getUrl());
            }
        };
        queue.addRequestFinishedListener(listener);
        try {
            for (int i = 0; i < filters.length; i++) {
                // Per filter a fresh persistence object and a cleared URL list, so each check sees
                // only its own refresh.
                urls.clear();
                ObledorPersistence persistence = new ObledorPersistence();
                List<Object> args = new ArrayList<>();
                persistence.addObserver((o, arg) -> args.add(arg));
                persistence.refreshProgramm(today, filters[i], RuntimeEnvironment.getApplication());
                assertTrue(AppRun.waitFor(() -> !args.isEmpty() && !urls.isEmpty(), 5000));
                // The observer's first notification carries the filter number as a string, e.g.
                // "7".
                assertEquals(String.valueOf(filters[i]), args.get(0));
                // Exactly one day request per refresh, e.g. filter 2 finishes only day +
                // "_st-true.json".
                assertEquals("filter " + filters[i], Collections.singletonList(day + suffixes[i]), urls);
            }
        } finally {
            // The singleton queue outlives this test, so the listener is removed even when an
            // assertion fails.
            queue.removeRequestFinishedListener(listener);
        }
    }

    private static ProgrammDetailFragment detail(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.programm_detail);
        // Null while the pane is absent or holds another fragment, which lets waits poll it.
        return fragment instanceof ProgrammDetailFragment ? (ProgrammDetailFragment) fragment : null;
    }

    /**
     * Opens the programme from the drawer and asserts the root fragment is a ProgrammFragment.
     */
    static ProgrammFragment openProgramm(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.das_navigation_view);
        nav.getMenu().performIdentifierAction(R.id.drawer_menu_programm, 0);
        AppRun.settle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
        assertTrue(String.valueOf(fragment), fragment instanceof ProgrammFragment);
        return (ProgrammFragment) fragment;
    }

    static RecyclerView dayList(ProgrammFragment programm, int page) {
        ViewPager pager = programm.getView().findViewById(R.id.programm_pager);
        // Selects the page, then takes that page's day fragment from ProgrammAdapterPager.getItem
        // and waits for its list to have rows.
        pager.setCurrentItem(page);
        AppRun.settle();
        ProgrammDateFragment day = (ProgrammDateFragment) ((ProgrammAdapterPager) pager.getAdapter()).getItem(page);
        RecyclerView list = day.getView().findViewById(R.id.programm_recyclerview);
        assertTrue("the day list did not load", AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        return list;
    }

    /** Taps the day cell of the calendar's shown month, as a finger would. */
    private static void tapDay(View calendar, CalendarDay date) {
        ((MaterialCalendarView) calendar).setCurrentDate(date);
        AppRun.settle();
        View cell = AppRun.find(calendar, View.class, v -> v.getClass().getSimpleName().equals("DayView") && v.isEnabled()
                && date.equals(ReflectionHelpers.callInstanceMethod(v, "getDate")));
        assertTrue("no cell for " + date, cell != null);
        cell.performClick();
    }
}
