/*
 * Shows an A-to-Z index as a grid and, on tablets, hosts a companion list fragment that scrolls to
 * the chosen letter. Data comes either from saved instance state or from ABisZController, which is
 * built with this fragment; update then reads the result from ObledorPersistence and builds the
 * view. setupView creates the adapter with the saved selected position and picks 4 or 12 columns
 * by device type. On tablets it routes selections to scrollPositionSession instead of the
 * activity. The loaded data and the selected position survive recreation, so a restored fragment
 * skips the network load.
 */
package com.obledor.obledor.views.fragments.videos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.View;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.ABisZController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.bos.ABisZBO;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.videos.VideosAbisZAdapter;
import com.obledor.obledor.views.listeners.OnABisZSelected;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class VideosABisZFragment extends BaseFragment implements GuiInterface, Observer {
    /**
     * Bundle keys for the loaded data and the selected grid position; onSaveInstanceState writes
     * both and onCreate reads them back.
     */
    private static final String ABISZ_BUNDLE = "abisz-bo";
    private static final int NUM_COLUMN_SMART_PHONE = 4;
    private static final int NUM_COLUMN_TABLET = 12;
    private static final String ABISZ_POSITION = "abisz_position";
    @BindView(R.id.videos_abisz_rv)
    RecyclerView recyclerView;
    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;
    private ABisZController controller;
    private ABisZBO aBisZBO;
    private OnABisZSelected onABisZSelected;
    /**
     * The companion list is set only by updateSendungensFragment, so scrollPositionSession does
     * nothing until a tablet setup has run.
     */
    private VideosSendungensTabletFragment fragment;
    private VideosAbisZAdapter adapter;

    /**
     * Selected grid position handed to the adapter; it is 0 when nothing was saved.
     */
    private int position = 0;

    public static VideosABisZFragment newInstance() {

        VideosABisZFragment fragment = new VideosABisZFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            MainActivity activity = (MainActivity) context;

            try {
                // The activity listener is assigned only on phones. On tablets it stays null, and
                // setupView installs its own listener on the adapter.
                if (DetectDeviceConstant.isSmartPhone(context))
                    onABisZSelected = (OnABisZSelected) activity;
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());

        super.onCreate(savedInstanceState);

        // The controller is created before state is restored, so refreshData can use it whenever
        // no saved data exists.
        controller = new ABisZController(getContext(), this);

        Bundle bundle = savedInstanceState;

        if (bundle != null) {
            aBisZBO = (ABisZBO) bundle.getSerializable(ABISZ_BUNDLE);
            position = bundle.getInt(ABISZ_POSITION);
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.videos_abisz_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException | InflateException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFont() {
    }

    @Override
    public void setTextSize() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = outState;

        bundle.putSerializable(ABISZ_BUNDLE, aBisZBO);

        // Reads the live selection from the adapter and overwrites the field; if no adapter has
        // been built yet, 0 is saved.
        position = adapter != null ? adapter.getPositionSelect() : 0;

        bundle.putInt(ABISZ_POSITION, position);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        // Restored data skips the network: the grid is built at once and the spinner hidden.
        // Otherwise a load starts and update completes it.
        if (aBisZBO != null) {
            setupView(aBisZBO);
            showProgress(false);
        } else {
            refreshData();
        }

    }

    public void setupView(ABisZBO aBisZBO) {
        // A call before the views are bound, or after they are unbound, does nothing.
        if (aBisZBO == null || getContext() == null || recyclerView == null)
            return;

        adapter = new VideosAbisZAdapter(aBisZBO.getaBisZs(), getContext(), onABisZSelected, position);

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.notifyDataSetChanged();

        boolean isSmartphone = DetectDeviceConstant.isSmartPhone(getContext());
        boolean isTablet = DetectDeviceConstant.isTablet(getContext());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), isSmartphone ? NUM_COLUMN_SMART_PHONE : NUM_COLUMN_TABLET);
        recyclerView.setLayoutManager(gridLayoutManager);

        if (isTablet) {
            // On tablets the adapter's listener is replaced, so a selection scrolls the companion
            // list to the chosen title.
            adapter.setOnAbisZSelected(new OnABisZSelected() {
                @Override
                public void onAbisZSelected(String title, String senId) {
                    scrollPositionSession(title);
                }
            });

            updateSendungensFragment();
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        // The spinner is hidden before any check, so it disappears even when the result is
        // discarded.
        showProgress(false);
        if (observable == null || getActivity() == null)
            return;

        // The observable must be a ObledorPersistence.
        ObledorPersistence persistence = (ObledorPersistence) observable;

        ABisZBO aBisZBO = persistence.getaBisZBO();

        // A null result leaves any data already shown in place.
        if (aBisZBO != null) {
            this.aBisZBO = aBisZBO;
            setupView(aBisZBO);
        }
    }

    public void updateSendungensFragment() {
        FragmentManager fm;
        FragmentTransaction ft;

        try {
            fm = getFragmentManager();
            ft = fm.beginTransaction();

            // Both branches create a fresh companion fragment: it is added the first time and
            // replaces the old one after that.
            Fragment fragment = fm.findFragmentById(R.id.videos_abisz_sendungens_fragment);

            if (fragment == null) {
                this.fragment = VideosSendungensTabletFragment.newInstance();
                ft.add(R.id.videos_abisz_sendungens_fragment, this.fragment);
                ft.commit();
            } else {
                this.fragment = VideosSendungensTabletFragment.newInstance();
                ft.replace(R.id.videos_abisz_sendungens_fragment, this.fragment);
                ft.commit();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void scrollPositionSession(String title) {
        if (fragment != null)
            fragment.scrollPositionSession(title);
    }

    private void refreshData() {
        showProgress(true);

        if (controller != null) {
            // The request URL joins three UrlConfig parts: the live base, the A-to-Z path and the
            // common ending.
            controller.refresh(UrlConfig.BASE_LIVE + UrlConfig.A_BIS_Z + UrlConfig.BASE_END_URL);
        }

    }

    private void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
