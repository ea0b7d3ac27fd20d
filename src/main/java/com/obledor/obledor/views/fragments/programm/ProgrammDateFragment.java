/*
 * Fragment that shows one day's programme entries in a sectioned RecyclerView and drives an
 * embedded video player through the entry adapter. Arguments read in onCreate give the date, the
 * today flag, the video-cam flag and the filter. onResume, setFilter and a swipe refresh ask the
 * ProgramController to reload. The result comes back through update(), the Observer callback,
 * which reads the ProgrammDate from ObledorPersistence and rebuilds the list in
 * setupProgrammDateFragment. The ExoPlayerManager is recreated with each view and follows the
 * fragment lifecycle, while the player-control methods just forward to the current adapter when
 * one exists.
 */
package com.obledor.obledor.views.fragments.programm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.ProgramController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.ProgrammDate;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.objs.ProgrammTime;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.utils.listeners.OnFullScreenPlayer;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.v2.ui.video.exoplayer.ExoPlayerManager;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.programm.ProgrammAdapter;
import com.obledor.obledor.views.adapters.recycler.programm.ProgrammSectionedAdapter;
import com.obledor.obledor.views.fragments.programm.helper.ProgrammListener;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.recyclerview.DividerItemDecoration;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ProgrammDateFragment extends BaseFragment implements GuiInterface, SwipeRefreshLayout.OnRefreshListener, Observer {

    /**
     * Layout and text view id for the section header rows, handed to ProgrammSectionedAdapter.
     */
    private static final int PROGRAMM_SESSION_RES = R.layout.programm_session;
    private static final int PROGRAMM_TEXT_ID = R.id.section_text;
    @BindView(R.id.programm_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.programm_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;
    @BindView(R.id.das_text_no_data)
    TextView noDataTv;
    /**
     * The three listener fields are filled from the host activity in onAttach and passed on to
     * each new ProgrammAdapter.
     */
    private TeaserListener listener;
    private OnFullScreenPlayer onFullScreen;
    private ProgrammAdapter adapter;
    private ProgrammListener programmListener;
    private Date date;
    private ProgramController controller;
    private List<ProgrammEntry> entries;
    private LinearLayoutManager linearLayoutManager;
    private ProgrammDate programmDate;
    /**
     * Controls whether progress is read from the loaded data and whether the live-entry scroll
     * listener is installed.
     */
    private boolean today = true;
    /**
     * Kept at -1 unless an argument or setFilter sets it; update() only accepts results whose
     * filter argument equals this value as a string.
     */
    private int filter = -1;
    private ExoPlayerManager exoPlayerManager;
    /**
     * Starts at 0 and is updated only for today's page, then passed to the adapter.
     */
    private int progress = 0;
    private boolean isVideoCam = true;
    /**
     * Sum of the indices of the live time groups, added to entry indices to turn them into adapter
     * positions that include section headers.
     */
    private int countSession = 0;
    /**
     * Adapter position of the last live entry, with countSession added; the scroll listener
     * compares it to the visible range.
     */
    private int positionLive = 0;
    /**
     * Held so setup can remove the previous decoration and listener before adding new ones, which
     * stops them stacking on repeated refreshes.
     */
    private DividerItemDecoration dividerDecoration;
    private RecyclerView.OnScrollListener scrollListener;

    public ProgrammDateFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle keys used here must match the ones read in onCreate.
     */
    public static ProgrammDateFragment newInstance(Date date, boolean today, boolean isVideoCam, int filter) {
        ProgrammDateFragment fragment = new ProgrammDateFragment();
        Bundle args = new Bundle();
        args.putSerializable("programm_date", date);
        args.putBoolean("programm-today", today);
        args.putBoolean("programm-video-cam", isVideoCam);
        args.putInt("programm-filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listeners are only taken from an Activity host; otherwise they stay null, which the null
        // checks before programmListener calls allow for.
        if (context instanceof Activity) {
            MainActivity activity = (MainActivity) context;
            try {
                programmListener = activity;
                onFullScreen = activity;
                listener = activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults remain: date null (so setFilter does nothing), today
        // true, video-cam true, filter -1.
        if (getArguments() != null) {
            date = (Date) getArguments().getSerializable("programm_date");
            today = getArguments().getBoolean("programm-today");
            isVideoCam = getArguments().getBoolean("programm-video-cam");
            filter = getArguments().getInt("programm-filter");
        }

        // The controller is created before any view exists; refreshDataProgramm still checks for a
        // context before using it.
        controller = new ProgramController(getContext(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new manager is made for each view and restored from saved state, so its state carries
        // over view recreation through onSaveInstanceState.
        exoPlayerManager = new ExoPlayerManager(getActivity(), getTracker());
        exoPlayerManager.onRestoreInstanceState(savedInstanceState);

        // Any of these exceptions is printed and swallowed; a failure in an earlier step skips the
        // later ones, for example leaving the swipe listener unset.
        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (NullPointerException | IndexOutOfBoundsException | InflateException | IllegalArgumentException exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded because the state may be saved before onViewCreated has created the manager.
        if (exoPlayerManager != null) {
            exoPlayerManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These lifecycle calls assume onViewCreated has already created the manager.
        exoPlayerManager.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        exoPlayerManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        exoPlayerManager.onResume();
        // Every resume reloads the current filter and date; the data arrives later through
        // update().
        refreshDataProgramm(filter, date);
    }

    @Override
    public void onStop() {
        super.onStop();
        exoPlayerManager.onStop();
    }

    @Override
    public void setFont() {
        ObleDorFont.newInstance(getContext()).setB7(noDataTv);
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.programm_date_fragment;
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize.newInstance(getContext()).setTextSize(noDataTv, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() {
        SwipeColorsConstants.setColor(swipeRefreshLayout, getContext());
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public String getName() {
        return "ProgrammDate";
    }

    /**
     * Ignored while no date is known; otherwise it reloads only on a real change, so going from -1
     * to 2 reloads but 2 to 2 does nothing.
     */
    public void setFilter(int filter) {
        if (date == null) {
            return;
        }
        if (this.filter != filter) {
            this.filter = filter;
            refreshDataProgramm(filter, date);
        }
    }

    public void refreshDataProgramm(int filter, Date date) {
        // Stops the current adapter's player before reloading, then shows the progress bar, which
        // update() hides again when data arrives.
        stopPlayer();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (controller != null && getContext() != null) {
            controller.refreshData(date, filter);
        }
    }

    public void stopPlayer() {
        if (adapter != null) {
            adapter.stopPlayerWhenChanged();
        }
    }

    public void pausePlayer() {
        if (adapter != null) {
            adapter.pausePlayerWhenChange();
        }
    }

    public void onShowPlayer() {
        if (adapter != null) {
            adapter.playVideoWhenChange();
        }
    }

    public void play() {
        if (adapter != null) {
            adapter.play();
        }
    }

    public void unregisterCapabilitiesReceiver() {
        if (adapter != null) {
            adapter.unregisterCapabilitiesReceiver();
        }
    }

    /**
     * Flattens the time groups into one entry list, builds section headers at cumulative offsets,
     * installs fresh adapters, scrolls to the live entry and sets up the scroll listener. The
     * isVideoCam and today parameters, not the fields, go to the adapter.
     */
    public void setupProgrammDateFragment(ProgrammDate programmDate, boolean isVideoCam, boolean visible, boolean today) {
        if (programmDate == null) {
            showNoData(true);
            return;
        }
        List<ProgrammTime> programmDateTimes = programmDate.getProgrammDateTimes();
        int size = programmDateTimes.size();
        List<ProgrammSectionedAdapter.Section> sections = new ArrayList<>();
        entries = new ArrayList<>();
        // An empty group list shows the no-data text and leaves the previously set adapter in
        // place.
        if (programmDateTimes.isEmpty()) {
            showNoData(true);
            return;
        }

        // section headers before the live entry are counted anew on every refresh
        countSession = 0;
        positionLive = 0;

        for (int i = 0; i < size; i++) {
            entries.addAll(programmDateTimes.get(i).getProgramms());
            if (programmDateTimes.get(i).isProgrammLive()) {
                // Each live group adds its own index, so live groups at indices 1 and 3 give
                // countSession 4.
                countSession = countSession + i;
            }

            // A section starts at the number of entries in all earlier groups: sizes 3, 5 and 2
            // give headers at 0, 3 and 8. Only indices 0 to 3 get a header; later groups are
            // flattened without one.
            switch (i) {
                case 0:
                    String dateTime0 = programmDateTimes.get(0).getDateTime();
                    sections.add(new ProgrammSectionedAdapter.Section(0, dateTime0.toUpperCase()));
                    break;
                case 1:
                    int position0 = getPositionSessions(programmDateTimes, 0);
                    String dateTime1 = programmDateTimes.get(1).getDateTime();
                    sections.add(new ProgrammSectionedAdapter.Section(position0, dateTime1.toUpperCase()));
                    break;
                case 2:
                    int position1 = getPositionSessions(programmDateTimes, 0) + getPositionSessions(programmDateTimes, 1);
                    String dateTime2 = programmDateTimes.get(2).getDateTime();
                    sections.add(new ProgrammSectionedAdapter.Section(position1, dateTime2.toUpperCase()));
                    break;
                case 3:
                    int position2 = getPositionSessions(programmDateTimes, 0) + getPositionSessions(programmDateTimes, 1) + getPositionSessions(programmDateTimes, 2);
                    String dateTime3 = programmDateTimes.get(3).getDateTime();
                    sections.add(new ProgrammSectionedAdapter.Section(position2, dateTime3.toUpperCase()));
                    break;
            }
        }

        // A new layout manager is stored on each setup because the scroll listener reads visible
        // positions from this field.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Entries can still be empty when groups exist but none of them holds a programme.
        if (entries.isEmpty()) {
            showNoData(true);
        } else {
            showNoData(false);
        }

        adapter = new ProgrammAdapter(getActivity(), exoPlayerManager, entries, progress, isVideoCam, today, programmListener, onFullScreen, listener, getTracker());
        // The array is sized to the section count so toArray fills it instead of allocating
        // another.
        ProgrammSectionedAdapter.Section[] dummy = new ProgrammSectionedAdapter.Section[sections.size()];
        ProgrammSectionedAdapter mSectionedAdapter = new ProgrammSectionedAdapter(getContext(), PROGRAMM_SESSION_RES, PROGRAMM_TEXT_ID, adapter, getTracker());
        mSectionedAdapter.setSections(sections.toArray(dummy));
        recyclerView.setAdapter(mSectionedAdapter);
        adapter.notifyDataSetChanged();

        // Scroll target is the live position from the data plus countSession, so livePosition 6
        // with countSession 1 scrolls to position 7.
        int scroll = programmDate.getLivePosition();
        recyclerView.scrollToPosition(scroll + countSession);
        // Removing the old decoration first keeps repeated refreshes from drawing doubled
        // dividers.
        if (dividerDecoration != null) {
            recyclerView.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);

        int size1 = entries.size();
        // Later live entries overwrite earlier ones, so this ends on the last live index, or 0 if
        // none; with live entry 4 and countSession 1 the result is 5.
        for (int i = 0; i < size1; i++) {
            if (entries.get(i).isLive()) {
                positionLive = i;
            }
        }
        positionLive = positionLive + countSession;

        onScrollRecyclerView();
    }

    private int getPositionSessions(List<ProgrammTime> programmTimes, int position) {
        int size = programmTimes.get(position).getProgramms().size();
        return size;
    }

    /**
     * Only today's page tracks the live entry; any earlier listener is removed so only one reacts
     * to scrolling.
     */
    private void onScrollRecyclerView() {
        if (today) {
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Scroll events can fire before data or the layout manager exist; those cases
                    // are skipped.
                    if (entries == null) {
                        return;
                    }
                    if (entries.isEmpty()) {
                        return;
                    }
                    if (linearLayoutManager == null) {
                        return;
                    }
                    // "-1" accounts for the section header
                    int startPosition = linearLayoutManager.findFirstVisibleItemPosition() - 1;
                    int endPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // First visible position 5 gives startPosition 4, so a positionLive of 3
                    // counts as scrolled out. Out of range pauses the player on phones and calls
                    // onShow(true); in range resumes it there and calls onShow(false).
                    if (positionLive < startPosition) {
                        if (DetectDeviceConstant.isSmartPhone(getContext())) {
                            pausePlayer();
                        }
                        if (programmListener != null) {
                            programmListener.onShow(true);
                        }
                    } else if (positionLive > endPosition) {
                        if (DetectDeviceConstant.isSmartPhone(getContext())) {
                            pausePlayer();
                        }
                        if (programmListener != null) {
                            programmListener.onShow(true);
                        }
                    } else {
                        if (DetectDeviceConstant.isSmartPhone(getContext())) {
                            onShowPlayer();
                        }
                        if (programmListener != null) {
                            programmListener.onShow(false);
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onRefresh() {
        stopPlayer();
        recyclerView.setAdapter(null);
        if (controller != null) {
            controller.refreshData(date, filter);
        }
    }

    @Override
    public void update(Observable o, Object filter) {
        // A null observable or argument, or an unbound view (null swipe layout), shows the no-data
        // text instead of building the list.
        if (o == null || filter == null || swipeRefreshLayout == null) {
            showNoData(true);
            return;
        }
        // The argument is compared with the field as text, so a field of -1 only accepts "-1"; a
        // result for another filter is dropped.
        if (!filter.equals(String.valueOf(this.filter))) {
            return;
        }

        // Without an activity the method returns before hiding the progress bar.
        if (getActivity() == null) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        setRefreshing(false);

        // The observable is expected to be a ObledorPersistence. Any other type makes this cast
        // throw.
        programmDate = ((ObledorPersistence) o).getProgrammDate();

        if (programmDate == null) {
            showNoData(true);
            return;
        }

        // Other days keep the previous progress value, which starts at 0.
        if (today) {
            progress = programmDate.progress();
        }

        // isVideoCam is passed for both flag parameters, and the today field for today.
        setupProgrammDateFragment(programmDate, isVideoCam, isVideoCam, today);
    }

    /**
     * Both helpers check for null because they can run while the views are unbound.
     */
    private void setRefreshing(boolean isRefresh) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefresh);
        }
    }

    private void showNoData(boolean visibility) {
        if (noDataTv != null) {
            noDataTv.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
}
