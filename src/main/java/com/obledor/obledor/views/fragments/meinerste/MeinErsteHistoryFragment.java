/*
 * Lists recently viewed entries, taken from the controller's history list, in a recycler. On
 * tablets it uses a three-column grid, on other devices a single vertical list, and it shows an
 * empty message when there are no entries. Tapping an entry sets a flag and forwards to the
 * hosting activity's listener, so that onResume reloads the history when the user comes back.
 * Swipe-to-refresh only stops the spinner.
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
import com.obledor.obledor.views.adapters.recycler.meinerste.MeinErsteHistoryAdapter;
import com.obledor.obledor.views.listeners.TeaserListener;

import java.util.List;

public class MeinErsteHistoryFragment extends BaseFragment implements GuiInterface, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mein_erste_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.mein_erste_playlist_recycler)
    RecyclerView recyclerView;

    private View view;
    private List<Entry> entries;
    private int type;
    private MeinErsteController meinErsteController;
    /**
     * Created in doWidgets; onResume replaces its entries after an item has been opened.
     */
    MeinErsteHistoryAdapter adapter;

    private TeaserListener listener;

    /**
     * Set when the user opens an entry. onResume reloads the history only when it is set, then
     * clears it.
     */
    private boolean openedItem;

    private static final int NUM_COLUMN_LAND = 3;

    /**
     * The type is stored under "mein_type".
     */
    public static MeinErsteHistoryFragment newInstance(int type) {
        MeinErsteHistoryFragment mein = new MeinErsteHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mein_type", type);
        mein.setArguments(bundle);
        return mein;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when attached to an Activity, and that activity is taken to be
        // a MainActivity.
        if(context instanceof Activity){
            MainActivity activity = (MainActivity) context;
            try {
                this.listener = activity;
            }catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meinErsteController = new MeinErsteController(getActivity());
        if(getArguments() != null){
            // The int put by newInstance is read back through getSerializable and unboxed. The
            // entries are loaded only when arguments exist, and doWidgets needs them non-null.
            type = (Integer) getArguments().getSerializable("mein_type");
            entries  = meinErsteController.getHistoryList();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doWidgets();
        // The empty-state text is set after doWidgets has decided whether it is visible.
        tvEmpty.setText(R.string.keine_inhalte_meinerstes_zuletzt_gesehen);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (openedItem) {
            entries = meinErsteController.getHistoryList();
            // The adapter gets the new list, but the empty and list visibility chosen in doWidgets
            // stays as it was.
            adapter.setEntries(entries);
        }
        openedItem = false;
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.mein_playlist_fragment;
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }

    @Override
    public void doWidgets() {

        setLayoutManager();

        // The visibility is chosen once, from the entries loaded in onCreate. With zero entries,
        // only the empty message shows.
        if(entries.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The wrapper sets openedItem before forwarding, so returning to this fragment reloads the
        // history.
        adapter = new MeinErsteHistoryAdapter(entries, getContext(), new TeaserListener() {
            @Override
            public void nextToDetail(String id, String title, boolean isEpisode, String episode_list_date) {
                openedItem = true;
                listener.nextToDetail(id, title, isEpisode, episode_list_date);
            }
        }, getTracker());

        if(recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }

        if(swipeRefresh != null) {
            SwipeColorsConstants.setColor(swipeRefresh, getContext());
            swipeRefresh.setOnRefreshListener(this);
        }

    }

    private void setLayoutManager() {
        // Tablets get a grid of NUM_COLUMN_LAND columns, which is 3; other devices get one
        // vertical column.
        if (DetectDeviceConstant.isTablet(getContext())){
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), NUM_COLUMN_LAND);
            recyclerView.setLayoutManager(layoutManager);
        }else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }

    }


    @Override
    public void onRefresh() {
        // Refresh only hides the indicator; the history is not reloaded here.
        swipeRefresh.setRefreshing(false);

    }
}
