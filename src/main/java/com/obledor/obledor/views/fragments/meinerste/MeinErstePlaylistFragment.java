/*
 * Shows a saved playlist of entries in a swipe-to-refresh list, with an empty-state text when the
 * playlist has no entries. onCreate reads the type from the arguments and takes a first copy of
 * the entries from the controller. onViewCreated then sets the layout manager, the first
 * visibility and the adapter through doWidgets. Each onResume and each pull-to-refresh re-reads
 * the playlist from the controller and hands it to that same adapter, so doWidgets must run before
 * onRefresh; the fragment lifecycle ensures this, since the view is created before the fragment
 * resumes.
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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.meinerste.MeinErstePlaylistAdapter;
import com.obledor.obledor.views.listeners.TeaserListener;

import java.util.ArrayList;
import java.util.List;

public class MeinErstePlaylistFragment extends BaseFragment implements GuiInterface,
        SwipeRefreshLayout.OnRefreshListener {

    private static final int NUM_COLUMN = 2;
    /**
     * Column count of the grid used on tablets; phones get a single vertical list instead.
     */
    private static final int NUM_COLUMN_LAND = 3;

    @BindView(R.id.mein_erste_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.mein_erste_playlist_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    MeinErstePlaylistAdapter adapter;
    /**
     * Set in onAttach and passed to the adapter as it stands, so it reaches the adapter as null
     * when the activity does not implement TeaserListener.
     */
    private TeaserListener listener;

    /**
     * Kept in the arguments as well as in this field, and read back from the arguments in
     * onCreate, because the arguments Bundle survives the system recreating the fragment.
     */
    private int type;
    private List<Entry> entries = new ArrayList<>();

    private MeinErsteController controller;
    private View view;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type
     * @return A new instance of fragment MeinErstePlaylistFragment.
     */
    public static MeinErstePlaylistFragment newInstance(int type) {
        MeinErstePlaylistFragment fragment = new MeinErstePlaylistFragment();
        Bundle args = new Bundle();

        args.putInt("mein_type", type);
        fragment.setArguments(args);
        // Sets the field at once; onCreate later overwrites it with the same value read from the
        // arguments.
        fragment.setType(type);
        return fragment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            final MainActivity activity = (MainActivity) context;
            try {
                // Only this cast is inside the try block, so an activity without TeaserListener
                // just prints the stack trace and leaves listener null.
                listener = (TeaserListener) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new MeinErsteController(getActivity());
        if (getArguments() != null) {
            // putInt stores a boxed Integer, which getSerializable returns and the cast unboxes.
            // Entries are loaded only when arguments exist; otherwise the list stays empty.
            type = (Integer) getArguments().getSerializable("mein_type");
            entries = controller.getPlayList();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doWidgets();
        tvEmpty.setText(R.string.keine_inhalte_meinerstes_merkliste);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen so that playlist changes made elsewhere appear;
        // this relies on the adapter built in doWidgets.
        onRefresh();
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.mein_playlist_fragment;
    }

    @Override
    public void doWidgets() {

        setLayoutManager();

        // Visibility is first decided here, from the entries read in onCreate. onRefresh hands new
        // entries to the adapter and updates this visibility to match them.
        if (entries.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Built once per view; later refreshes swap its data through setEntries instead of
        // creating a new adapter.
        adapter = new MeinErstePlaylistAdapter(type, entries, getContext(), listener, getTracker());
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }

        if (swipeRefresh != null) {
            SwipeColorsConstants.setColor(swipeRefresh, getContext());
            swipeRefresh.setOnRefreshListener(this);
        }
    }

    private void setLayoutManager() {

        if (DetectDeviceConstant.isTablet(getContext())) {
            // Tablets get a three-column grid that is filled row by row.
            GridLayoutManager manager = new GridLayoutManager(getContext(), NUM_COLUMN_LAND);
            recyclerView.setLayoutManager(manager);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);

        }
    }

    @Override
    public void onRefresh() {
        entries = controller.getPlayList();
        adapter.setEntries(entries);
        // Example: an empty playlist shows the text and hides the list, while a playlist with one
        // entry or more reverses both.
        tvEmpty.setVisibility(entries.size() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(entries.size() == 0 ? View.GONE : View.VISIBLE);
        // Stops the swipe indicator whether this call came from a pull gesture or from onResume.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }

}
