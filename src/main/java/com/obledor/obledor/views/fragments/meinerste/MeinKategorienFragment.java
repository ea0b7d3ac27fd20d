/*
 * Loads the teaser entries for one category key from a remote address and shows them in a
 * swipe-to-refresh list, with a progress bar and an empty-state text. onCreate reads the key from
 * the arguments and creates the controller. doWidgets builds the address from the key, asks the
 * controller to refresh and sets the layout manager. The result returns through the Observer
 * callback update, which reads the teasers from the ObledorPersistence passed in and builds a
 * fresh adapter in setupView. enableProgress links a pull-to-refresh with the following update so
 * that the central progress bar stays hidden while the swipe spinner is showing.
 */
package com.obledor.obledor.views.fragments.meinerste;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.obledor.obledor.controllers.KategorienTeaserController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.meinerste.MeinErsteKategorienTeaserAdapter;
import com.obledor.obledor.views.fragments.teaser.BackFragment;
import com.obledor.obledor.views.listeners.TeaserListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class MeinKategorienFragment extends BackFragment implements GuiInterface, Observer,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Grid columns on tablets; phones use a single-column list.
     */
    private static final int NUM_COLUMN = 3;

    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;
    @BindView(R.id.mein_erste_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.mein_erste_playlist_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView emptyTv;

    private String key;
    private TeaserListener listener;
    private KategorienTeaserController controller;
    private MeinErsteKategorienTeaserAdapter adapter;
    /**
     * Built in doWidgets and reused by onRefresh; while it is still null, refreshData skips the
     * request.
     */
    private String url;
    /**
     * False only between a pull-to-refresh and the next update; while it is false, showProgress
     * keeps the central bar hidden.
     */
    private boolean enableProgress = true;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param key
     * @return A new instance of fragment MeinKategorienFragment.
     */
    public static MeinKategorienFragment newInstance(String key) {
        MeinKategorienFragment fragment = new MeinKategorienFragment();
        Bundle args = new Bundle();
        /**
         * key = sendungen-key
         */

        args.putString("sendungen-key", key);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            final MainActivity activity = (MainActivity) context;
            try {
                listener = (TeaserListener) activity;
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the key stays null.
            key = getArguments().getString("sendungen-key");
        }
        controller = new KategorienTeaserController<>(getContext(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any of the listed exceptions from doWidgets is only printed, and the steps after the
        // throwing one are skipped, such as setting the layout manager or the refresh listener.
        try {
            setTextSize();
            setFont();
            doWidgets();
        } catch (NullPointerException | IllegalArgumentException | ClassCastException
                | IndexOutOfBoundsException | InflateException | IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.mein_kategorien_fragment;
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException,
            IllegalArgumentException, ClassCastException {

        // The address joins the live base, the category-teasers path, the key and the closing
        // part, in that order.
        url = UrlConfig.BASE_LIVE + UrlConfig.KATEGORIEN_TEASERS + key + UrlConfig.BASE_END_URL;
        // The request starts before the layout manager is set; the list gets its adapter only
        // later, in setupView.
        refreshData(url);


        if (DetectDeviceConstant.isTablet(getContext())) {
            //set grid layout
            GridLayoutManager manager = new GridLayoutManager(getContext(), NUM_COLUMN);
            recyclerView.setLayoutManager(manager);
            recyclerView.setBackgroundColor(Color.WHITE);

        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setBackgroundColor(Color.WHITE);
        }

        if (swipeRefresh != null) {
            SwipeColorsConstants.setColor(swipeRefresh, getContext());
            swipeRefresh.setOnRefreshListener(this);
        }
    }

    @Override
    public void setFont() {
    }

    @Override
    public void setTextSize() {
    }

    @Override
    public void onRefresh() {
        // Cleared first so that the showProgress(true) inside refreshData hides the bar. Example:
        // a pull passes visible true with enableProgress false, so the visibility is GONE and only
        // the swipe spinner shows.
        enableProgress = false;
        refreshData(url);
    }

    private void refreshData(String url) {
        // Skips the request when the address or the controller is missing.
        if (url != null && controller != null) {
            showProgress(true);
            controller.refresh(url);
        }
    }

    private void setupView(EntryBO entryBO) {

        // Hidden before the result is checked, so every outcome ends the loading state.
        showProgress(false);

        // A null result and an empty entry list both show the empty text. A filled list hides it
        // again.
        if (entryBO == null) {
            showEmpty(true);
            return;
        }

        List<Entry> list = entryBO.getEntries();
        if (list != null && !list.isEmpty()) {
            showEmpty(false);
            // A new adapter is made for every result instead of updating the old one.
            adapter = new MeinErsteKategorienTeaserAdapter(entryBO.getEntries(), getContext(), listener, getTracker());
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
            }
        } else {
            showEmpty(true);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Results that arrive after the fragment is detached or its views are unbound are ignored.
        // The cast assumes the observable is always a ObledorPersistence.
        if (observable != null && getActivity() != null && swipeRefresh != null) {
            // The teasers are read from the persistence object, not from the data argument.
            ObledorPersistence persistence = (ObledorPersistence) observable;
            setupView(persistence.getKategorienTeasers());
            // Re-enabled after each result so the next load that is not a swipe shows the bar
            // again.
            enableProgress = true;
            swipeRefresh.setRefreshing(false);
        }
    }

    private void showProgress(boolean visible) {

        if (progressBar != null) {
            // Example: the first load passes true with enableProgress true, so the bar is VISIBLE;
            // a result passes false, so the bar is GONE whatever enableProgress holds.
            int visibility = (visible && enableProgress) ? View.VISIBLE : View.GONE;
            progressBar.setVisibility(visibility);
        }
    }

    private void showEmpty(boolean visible) {
        if (emptyTv != null) {
            emptyTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
