/*
 * Shows a fixed set of teasers passed in at creation, with swipe-to-reload handed to the host
 * activity. newInstance stores the EntryBO and tab title in the arguments bundle, and onCreate
 * reads them back. onViewCreated builds the helper and calls doWidgets, which sets the layout
 * manager and lets the helper fill the RecyclerView. The fragment never reloads its own data:
 * onRefresh only notifies StartTeaserListener and stops the spinner at once.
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

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.fragments.teaser.helper.TeasersFragmentHelper;
import com.obledor.obledor.views.listeners.StartTeaserListener;
import com.obledor.obledor.views.listeners.TeaserListener;

public class StartTeasersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GuiInterface {

    @BindView(R.id.start_swipe_refresh) SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.start_recycler_view) RecyclerView recyclerView;

    private TeasersFragmentHelper helper;

    /**
     * Argument key for the tab title; the entries use the literal key "start_entries", which must
     * match between newInstance and onCreate.
     */
    private static final String TAB_TITLE = "tabTitle";
    private static final int NUM_COLUMN = 2;
    private static final int NUM_COLUMN_LAND = 3;

    private EntryBO entryBO;
    private String tabTitle;

    private TeaserListener listener;
    private StartTeaserListener startTeaserListener;

    public static StartTeasersFragment newInstance(EntryBO bo, String tabTitle) {
        StartTeasersFragment teasersFragment = new StartTeasersFragment();
        Bundle args = new Bundle();
        // Passing values through the arguments bundle lets them survive the system recreating the
        // fragment, which constructor parameters would not.
        args.putSerializable("start_entries", bo);
        args.putString(TAB_TITLE, tabTitle);
        teasersFragment.setArguments(args);
        return teasersFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            MainActivity activity = (MainActivity) context;
            try {
                // Both listeners are the same activity: startTeaserListener receives swipe
                // reloads, and listener is passed to the helper in onViewCreated.
                startTeaserListener = activity;
                listener = activity;
            } catch (ClassCastException e) {
                Log.e(getClass().getName(), e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entryBO = (EntryBO) getArguments().getSerializable("start_entries");
            tabTitle = getArguments().getString(TAB_TITLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper = new TeasersFragmentHelper(getContext(), listener, getTracker());
        doWidgets();
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.start_teasers_fragment;
    }

    @Override
    public String getName() {
        // The tab title read from the arguments, or null when the fragment was created without
        // them.
        return tabTitle;
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }

    @Override
    public void doWidgets() {

        // Without entries nothing is set up, so the layout manager is not set and onRefresh is
        // never registered with the swipe container.
        if (entryBO == null) {
            return;
        }

        setLayoutManager();

        // The helper fills the list only while the fragment is attached to an activity.
        if (getActivity() != null) {
            helper.setup(entryBO, recyclerView);
        }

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


    @Override
    public void onRefresh() {

        if (startTeaserListener != null) {
            startTeaserListener.onRefresh();
        }

        if (swipeRefresh != null) {
            // The spinner stops right after the notification, without waiting for the activity to
            // finish reloading.
            swipeRefresh.setRefreshing(false);
        }
    }

}
