/*
 * Shows the list of video categories and remembers which one is selected. onViewCreated calls
 * doWidgets, which shows the progress bar and asks KategorienController to load the category URL.
 * The controller reports back through update with an ObledorPersistence observable, and setupView
 * then builds the adapter. The selected position is read from the adapter in onStop and
 * onSaveInstanceState, and handed back in onCreate and onResume. On smartphones a selection goes
 * to the host activity; on tablets it loads or refreshes a VideosKategorienTeaserFragment beside
 * the list.
 */
package com.obledor.obledor.views.fragments.videos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.View;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.KategorienController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.bos.KategorienBO;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.handlingerror.ConstantError;
import com.obledor.obledor.utils.handlingerror.ContentError;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.videos.VideosKategorienAdapter;
import com.obledor.obledor.views.listeners.OnKategorienSelected;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class VideosKategorienFragment extends BaseFragment implements GuiInterface, Observer {

    /**
     * Bundle key for the selected position; onSaveInstanceState writes it and onCreate reads it
     * back after recreation.
     */
    private static final String KATEGORIEN_POSITION = "kategorien_position";

    /**
     * recycler view grid number
     */
    private static final int NUM_COLUMN = 2;
    /**
     * recycler view kategorien object
     */
    private VideosKategorienAdapter adapter;
    /**
     * controller to get the data
     */
    private KategorienController controller;

    /**
     * callback
     */
    private OnKategorienSelected onKategorienSelected;

    /**
     * kategorienurl
     */
    private String url;

    /**
     * Die Ansicht, die wir für den Fragment anzeigen
     */
    private View view;

    /**
     * Filled by VideosKategorienFragment_ViewBinding from the inflated layout and set back to null
     * when the binding is cleared.
     */
    @BindView(R.id.videos_kategorien_rv)
    RecyclerView recyclerView;


    /**
     * Besides showing loading, update uses this field as a check that the views are still bound:
     * when it is null, update returns before touching any view.
     */
    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;

    /**
     * the position
     */
    private int position = 0;

    /**
     * static init fragment
     *
     * @return VideosKategorienFragment
     */
    public static VideosKategorienFragment newInstance() {
        // Takes no arguments; position starts at 0 and only a saved state changes it.
        return new VideosKategorienFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // The activity becomes the selection callback only on smartphones; elsewhere the field
        // stays null here and setupView installs its own listener on tablets.
        if (context instanceof Activity) {
            MainActivity activity = (MainActivity) context;
            try {
                if (DetectDeviceConstant.isSmartPhone(context)) {
                    onKategorienSelected = activity;
                }
            } catch (NullPointerException npe) {
                Log.e(getClass().getName(), npe.getMessage());
            } catch (ClassCastException cce) {
                Log.e(getClass().getName(), cce.getMessage());
            }
        }
    }

    /**
     * create fragment
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("fragment name ",  getClass().getName());
        super.onCreate(savedInstanceState);
        // The fragment registers itself as the Observer, so the controller's results arrive in
        // update.
        controller = new KategorienController(getContext(), this);
        if (savedInstanceState != null) {
            // Restores the selection after recreation; getInt gives 0 when the key is absent.
            position = savedInstanceState.getInt(KATEGORIEN_POSITION);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Text size and font are set before doWidgets starts loading; any listed exception is only
        // printed, leaving the list empty.
        try {
            //call widgets init methods
            setTextSize();
            setFont();
            doWidgets();
        } catch (NullPointerException | IllegalArgumentException | ClassCastException | IndexOutOfBoundsException | InflateException | IOException | JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the adapter's selection so onResume can hand it back. It keeps its earlier value
        // if no data ever arrived.
        position = (adapter != null) ? adapter.getPositionSelect() : position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the position kept in onStop, so the same category stays highlighted when the
        // user comes back.
        if (adapter != null)
            adapter.setPositionSelect(position);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // A null bundle returns early, skipping the superclass call as well.
        if (outState ==  null) return;
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        // Takes the adapter's current selection and falls back to the last known value while no
        // data has arrived; the result is what onCreate restores.
        position = (adapter != null) ? adapter.getPositionSelect() : position;
        outState.putInt(KATEGORIEN_POSITION, position);
    }

    /**
     * init fonst type
     */
    @Override
    public void setFont() {

    }

    /**
     * init font size
     */
    @Override
    public void setTextSize() {

    }
    /**
     * create Views objects
     */
    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException,
            IllegalArgumentException, ClassCastException {

        //show progress
        showProgress(true);

        //config params to get data
        String url = UrlConfig.BASE_LIVE + UrlConfig.KATEGORIEN + UrlConfig.BASE_END_URL;
        this.url = url;

        //refrash data
        controller.refresh(url);
    }



    /**
     * update views methoden
     *
     * @param kategorienBO model is kategorien container
     */
    private void setupView(KategorienBO kategorienBO) {
        // A null result leaves the previous adapter and layout manager in place.
        if (kategorienBO == null) {
            return;
        }


        // Smartphones get a two-column grid; every other device gets a single horizontal row.
        if (DetectDeviceConstant.isSmartPhone(getContext())) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
            recyclerView.setLayoutManager(mLayoutManager);

        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            recyclerView.setLayoutManager(mLayoutManager);
        }

        // The adapter receives the remembered position so that category starts preselected. Its
        // listener is the activity on smartphones and null otherwise, until the tablet branch
        // below replaces it.
        adapter = new VideosKategorienAdapter(kategorienBO.getKategoriens(), getContext(), onKategorienSelected, position);
        recyclerView.setAdapter(adapter);

        // On tablets, selections are routed to updateSendungensFragment instead of the activity,
        // so the teasers load in the pane beside the list.
        if (DetectDeviceConstant.isTablet(getContext())) {
            adapter.setOnKategorienSelected(new OnKategorienSelected() {
                @Override
                public void onKategorienSelected(String id, String headline) {
                    updateSendungensFragment(id, headline);
                }
            });
        }

    }

    /**
     * we get data
     *
     * @param observable Observable
     * @param data       Object
     */
    @Override
    public void update(Observable observable, Object data) {
        // The progress bar is hidden first, so it disappears even when update returns early.
        showProgress(false);
        // Late results are dropped once the fragment is detached or its views are unbound.
        if (observable == null || getActivity() == null || progressBar == null) {
            return;
        }
        // Relies on the controller's observable being an ObledorPersistence.
        ObledorPersistence das = (ObledorPersistence) observable;
        try {
            setupView(das.getKategorienBO());
        } catch (NullPointerException npe) {
            // A NullPointerException while building the list shows error 601 instead of crashing.
            ContentError.with(getContext(), ConstantError.CODE_601).show();
        }
    }

    public void updateSendungensFragment(String id, String headline) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        VideosKategorienTeaserFragment fragmentSendungens = (VideosKategorienTeaserFragment) manager.findFragmentById(R.id.videos_kategorien_sendungens_fragment);
        // The first selection adds a new teaser fragment that carries id and headline as
        // arguments. Later selections reuse the one found in the container and call refreshData,
        // so fragments never stack.
        if (fragmentSendungens == null) {
            transaction.add(R.id.videos_kategorien_sendungens_fragment, VideosKategorienTeaserFragment.newInstance(id, headline));
            transaction.commit();
        } else {
            fragmentSendungens.refreshData(id, headline);
        }
    }
    /**
     * show or hide the progress indicator
     *
     * @param isProgress boolean
     */
    private void showProgress(boolean isProgress) {
        if (progressBar != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            progressBar.setVisibility((isProgress) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.videos_kategorien_fragment;
    }
}
