/*
 * Shows a grid of serials that are read from a controller when the fragment is created. The list
 * is fetched in onCreate, and doWidgets then either builds an adapter for it or shows the empty
 * text and hides the grid. Selections go to the host MainActivity through the OnSendungenSelected
 * listener that the adapter receives. A swipe reloads nothing; onRefresh only stops the indicator.
 */
package com.obledor.obledor.views.fragments.meinerste;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.meinerste.MeinErsteSendungenAdapter;
import com.obledor.obledor.views.listeners.OnSendungenSelected;

import java.util.List;

public class MeinSendungenFragment extends BaseFragment implements GuiInterface,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * The tablet grid uses 3 columns and the phone grid uses 2.
     */
    private static final int NUM_COLUMN_LAND = 3;
    private static final int NUM_COLUMN = 2;
    private View view;

    @BindView(R.id.mein_erste_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.mein_erste_playlist_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.tv_empty)
    TextView emptyTv;

    /**
     * Host activity stored in onAttach and passed to the adapter for selection callbacks.
     */
    private OnSendungenSelected onSendungenSelected;
    private List<Serial> sendungens;
    MeinErsteSendungenAdapter adapter;

    public MeinSendungenFragment() {
        //empty constructor needed
    }

    public static MeinSendungenFragment newInstance() {
        return new MeinSendungenFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // This assignment compiles because MainActivity is an OnSendungenSelected; any
            // Activity host is cast to MainActivity.
            MainActivity a = (MainActivity) context;
            try {
                onSendungenSelected = a;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeinErsteController controller = new MeinErsteController(getActivity());
        // The list is read once in each onCreate and is not reloaded when the view is recreated or
        // when the user swipes.
        sendungens = controller.getSendungenList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            setFont();
            setTextSize();
            doWidgets();
            emptyTv.setText(R.string.keine_inhalte_meinerstes_sendungen);
        } catch (NullPointerException | IndexOutOfBoundsException | IllegalArgumentException | InflateException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doWidgets() {
        setLayoutManager();
        // In both branches emptyTv is used without a null check, and recyclerView too in the else
        // branch, so a missing view throws a NullPointerException, which onViewCreated catches and
        // prints.
        if (sendungens != null && !sendungens.isEmpty()) {
            emptyTv.setVisibility(View.GONE);
            // The adapter always receives NUM_COLUMN (2), whatever column count the layout manager
            // uses.
            adapter = new MeinErsteSendungenAdapter(NUM_COLUMN, sendungens, getContext(), onSendungenSelected, getTracker());
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
            }
        } else {
            emptyTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if (swipeRefresh != null) {
            SwipeColorsConstants.setColor(swipeRefresh, getContext());
            swipeRefresh.setOnRefreshListener(this);
        }

    }

    private void setLayoutManager() {
        if (DetectDeviceConstant.isTablet(getContext())) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN_LAND);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.mein_playlist_fragment;
    }

    @Override
    public void onRefresh() {
        // Only hides the swipe indicator; the grid keeps the data loaded in onCreate.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }
}
