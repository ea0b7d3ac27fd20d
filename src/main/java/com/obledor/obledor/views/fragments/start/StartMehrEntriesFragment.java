/*
 * Shows a list of entries in a RecyclerView with an empty-state label, a circular progress bar and
 * swipe-to-reload. Once the view exists, onViewCreated builds the helper and controller, then
 * doWidgets picks a layout manager and starts a refresh through the controller. Entries come back
 * through update(), which hands them to setupView for display. The enableProgress flag is shared
 * by onRefresh, showProgress and setupView so that a swipe reload does not also show the circular
 * bar.
 */
package com.obledor.obledor.views.fragments.start;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.MehrEntriesController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.MehrEntries;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.fragments.teaser.helper.TeasersFragmentHelper;
import com.obledor.obledor.views.listeners.TeaserListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Lists entries from ObledorPersistence, which arrive through update() as an Observer, and
 * supports swipe to reload.
 */
public class StartMehrEntriesFragment extends BaseFragment implements Observer, SwipeRefreshLayout.OnRefreshListener, GuiInterface {

    @BindView(R.id.mein_erste_swipe_refresh) SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.mein_erste_playlist_recycler) RecyclerView recyclerView;
    @BindView(R.id.tv_empty) TextView emptyTv;
    @BindView(R.id.das_progress_circular) CircularProgressBar progressBar;

    private View view;
    private TeasersFragmentHelper helper;

    private TeaserListener listener;

    /**
     * Grid column counts for tablets, NUM_COLUMN in portrait and NUM_COLUMN_LAND in landscape;
     * phones get a single-column vertical list instead.
     */
    private static final int NUM_COLUMN = 2;
    private static final int NUM_COLUMN_LAND = 3;
    /**
     * False only between a swipe reload and the next setupView call; while false,
     * showProgress(true) keeps the circular bar hidden because the swipe spinner is already
     * showing.
     */
    private boolean enableProgress = true;

    private MehrEntriesController<StartMehrEntriesFragment> controller;

    public static StartMehrEntriesFragment newInstance() {
        return new StartMehrEntriesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            MainActivity mainActivity = (MainActivity) context;
            try {
                listener = mainActivity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);
    }

  @Override public int getLayoutResourcesId() {
    return R.layout.start_empfe_fragment;
  }

  @Override public String getName() {
    return "StartMehrEntries";
  }

  @Override public void setFont() {

  }

  @Override public void setTextSize() {

  }

  @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper and controller are built before doWidgets because refreshData skips the
        // refresh when controller is still null, and the helper is needed later by setupView.
        helper = new TeasersFragmentHelper(this.getContext(), listener, getTracker());
        controller = new MehrEntriesController<>(this.getContext(), this);
        doWidgets();
    }

    @Override
    public void doWidgets() {
        setLayoutManager();
        refreshData();

        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        if (swipeRefresh != null) {
            SwipeColorsConstants.setColor(swipeRefresh, getContext());
            swipeRefresh.setOnRefreshListener(this);
        }

    }

    private void setLayoutManager() {
        if (DetectDeviceConstant.isTablet(getContext())) {
            GridLayoutManager gridLayout;
            if(DetectDeviceConstant.isTabletLand(getContext())) {
                gridLayout = new GridLayoutManager(getContext(), NUM_COLUMN_LAND);
            } else {
                gridLayout = new GridLayoutManager(getContext(), NUM_COLUMN);
            }

            recyclerView.setLayoutManager(gridLayout);
        } else {
            // Phone
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    private void refreshData() {

        if (progressBar != null) {
            showProgress(true);
        }

        if (controller != null) {
            // Nothing is returned here; the list is only rebuilt when update() later delivers
            // entries and calls setupView.
            controller.refresh(null);
        }
    }

    private void setupView(MehrEntries mehrEntries) {
        // A null argument shows the empty label and returns early, so the progress bar and swipe
        // spinner are left as they were, unlike the empty-list branch below.
        if (mehrEntries == null) {
            showEmpty(true);
            return;
        }

        List<Entry> entries;
        entries = mehrEntries.getEntries();
        if (entries != null && ! entries.isEmpty()) {
            showEmpty(false);
            // Non-empty entries are wrapped in an EntryBO and handed to the helper together with
            // the RecyclerView, which it fills.
            EntryBO entryBO = new EntryBO(entries);
            if (helper != null && recyclerView != null) {
                helper.setup(entryBO, recyclerView);
            }
        } else {
            showEmpty(true);
        }

        // Resetting the flag makes the next non-swipe refresh show the bar again; for example a
        // swipe sets it false, refreshData then calls showProgress(true) which gives GONE, and
        // this line restores true.
        showProgress(false);
        enableProgress = true;

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onRefresh() {
        // Cleared before refreshData so that its showProgress(true) call leaves the circular bar
        // hidden while the swipe spinner runs.
        enableProgress = false;
        refreshData();
    }

    @Override
    public void update(Observable o, Object arg) {

        // Ignored once the fragment has no activity. o is cast to ObledorPersistence, so any
        // other Observable would throw.
        if (o == null || getActivity() == null) {
            return;
        }

        ObledorPersistence persistence = (ObledorPersistence) o;
        MehrEntries mehrEntries = persistence.getMehrEntries();
        // A null result leaves the current list, empty label and progress bar untouched.
        if (mehrEntries != null) {
            setupView(mehrEntries);
        }
    }

    private void showProgress(boolean show) {
        if (progressBar != null) {
            int visibility = View.GONE;

            // Visible only when both requested and enabled: show=true with enableProgress=false
            // still gives GONE.
            if (show && enableProgress) {
                visibility = View.VISIBLE;
            }
            progressBar.setVisibility(visibility);
        }
    }

    private void showEmpty(boolean show) {
        if (emptyTv != null) {
            int visibility = View.GONE;

            if (show) {
                visibility = View.VISIBLE;
            }

            emptyTv.setVisibility(visibility);
        }
    }

}
