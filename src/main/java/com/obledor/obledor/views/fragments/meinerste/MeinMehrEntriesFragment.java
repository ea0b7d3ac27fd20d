/*
 * Shows a list of entries that are loaded through a controller and delivered back as an Observer
 * of ObledorPersistence. doWidgets starts the first load through refreshData, which shows the
 * spinner and calls the controller's refresh. Results arrive in update, which reads the entries
 * from the observable and passes them to setupView. setupView installs a new adapter or shows the
 * empty text, then hides the spinner and ends any swipe refresh. The enableProgress flag is shared
 * by onRefresh, showProgress and setupView, so that a swipe reload shows only the swipe indicator
 * and not the circular spinner.
 */
package com.obledor.obledor.views.fragments.meinerste;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.MehrEntriesController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.MehrEntries;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.meinerste.MeinErsteEmpfeAdapter;
import com.obledor.obledor.views.listeners.TeaserListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows the entries published through ObledorPersistence. As an Observer it rebuilds the list on
 * each update, and a swipe asks the controller to reload.
 */
public class MeinMehrEntriesFragment extends BaseFragment implements Observer,
        SwipeRefreshLayout.OnRefreshListener, GuiInterface {

    /**
     * Column count for the grid used on tablets; phones get a single vertical list instead.
     */
    private static final int NUM_COLUMN = 3;

    @BindView(R.id.mein_erste_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.mein_erste_playlist_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.tv_empty)
    TextView emptyTv;

    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;

    private View view;
    private TeaserListener listener;
    private MehrEntriesController<MeinMehrEntriesFragment> controller;
    /**
     * When false, showProgress keeps the spinner hidden even when asked to show it; onRefresh
     * clears it before reloading and setupView sets it back to true after each result.
     */
    private boolean enableProgress = true;

    public MeinMehrEntriesFragment() {
        //empty constructor needed
    }

    public static MeinMehrEntriesFragment newInstance() {
        MeinMehrEntriesFragment fragment = new MeinMehrEntriesFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any Activity host is cast to MainActivity and stored as the TeaserListener that each new
        // adapter receives, so the host must be a MainActivity.
        if (context instanceof Activity) {
            MainActivity a = (MainActivity) context;
            try {
                listener = a;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d( "fragment name " , this.getClass().getName());

        super.onCreate(savedInstanceState);
        // The controller is built once per fragment, with this fragment as its target, before any
        // view exists, so refreshData can use it from doWidgets.
        controller = new MehrEntriesController<>(getContext(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If any of the listed runtime exceptions is raised during widget setup, it is only
        // printed, so the fragment keeps running with a partly set up view.
        try {
            setFont();
            setTextSize();
            doWidgets();
            emptyTv.setText(R.string.keine_inhalte_meinerstes_empfehlungen);
        } catch (NullPointerException | IndexOutOfBoundsException | IllegalArgumentException | InflateException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doWidgets() {
        setLayoutManager();
        // The first load starts before the swipe listener is attached, and enableProgress is still
        // true, so it is shown with the spinner.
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
        // Tablets get a grid of NUM_COLUMN (3) columns, and phones get a one-column vertical list.
        if (DetectDeviceConstant.isTablet(getContext())) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    private void refreshData() {
        if (progressBar != null) {
            showProgress(true);
        }

        if (controller != null) {
            // refresh returns nothing used here; the list is filled only when update later
            // receives entries.
            controller.refresh(null);
        }
    }

    /**
     * Each call builds a new adapter from the current list and replaces the old one instead of
     * updating it; a null entries object returns early and leaves the spinner and swipe indicator
     * as they were.
     */
    private void setupView(MehrEntries entries) {
        if (entries == null) {
            showEmpty(true);
            return;
        }

        List<Entry> playlist = entries.getEntries();
        // A null list and an empty list both show the empty text.
        if (playlist != null && !playlist.isEmpty()) {
            final MeinErsteEmpfeAdapter adapter = new MeinErsteEmpfeAdapter(
                    playlist, getContext(), listener, getTracker());
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
            showEmpty(false);
        } else {
            showEmpty(true);
        }
        // Both indicators are cleared, and enableProgress is reset so that the next non-swipe load
        // shows the spinner again.
        showProgress(false);
        enableProgress = true;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.mein_empfe_fragment;
    }

    @Override
    public void onRefresh() {
        enableProgress = false;
        refreshData();
    }

    @Override
    public void update(Observable o, Object data) {
        // Updates that arrive while the fragment has no activity are dropped, because building the
        // adapter needs a context.
        if (o == null || getActivity() == null) {
            return;
        }

        // The observable is cast to ObledorPersistence, so any other type throws
        // ClassCastException. Null entries are ignored, and the screen keeps its current state.
        final MehrEntries entries = ((ObledorPersistence) o).getMehrEntries();
        if (entries != null) {
            setupView(entries);
        }
    }

    private void showProgress(boolean show) {
        if (progressBar != null) {
            // Example: after onRefresh, enableProgress is false, so showProgress(true) still sets
            // the spinner to GONE.
            progressBar.setVisibility(show && enableProgress ? View.VISIBLE : View.GONE);
        }
    }

    private void showEmpty(boolean show) {
        if (emptyTv != null) {
            emptyTv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }
}
