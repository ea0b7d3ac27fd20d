/*
 * Takes the tag from the arguments in onCreate and creates the controller there, so both exist
 * before the view is set up. onViewCreated looks up the views, then runs setFont, setTextSize and
 * doWidgets, which either shows a restored result block or starts a search. A search shows the
 * progress circle, and update() ends it by storing and showing the first block. The stored block
 * is written to saved state, so a recreated fragment skips the request; a pull to refresh always
 * searches anew.
 */
package com.obledor.obledor.views.fragments.suche;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.SuchenController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.SucheEntry;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.suche.SucheAdapter;
import com.obledor.obledor.views.fragments.teaser.BackFragment;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * Results of a tag search (a tag of the detail's tag cloud or a saved keyword). The tag is searched
 * once with the tag URL of SucheFragment; the results arrive back through update() as an Observer
 * and a tap on one opens its detail.
 */
public class SucheTagFragment extends BackFragment implements Observer, GuiInterface, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key of the tag, and saved-state key of the shown result block.
     */
    private static final String SUCHE_TAG_KEY = "suche-tag-key";
    private static final String SUCHE_TAG_ENTRY = "suche-tag-entry";
    /**
     * Grid columns on tablets; phones get a one-column vertical list instead.
     */
    private static final int NUM_COLUMN = 3;

    /**
     * Same URL as SucheFragment's tag search: LIVE_SEARCH_TAG + "tatort" + ".json".
     */
    private static final String LIVE_SEARCH_TAG = UrlConfig.BASE_LIVE + UrlConfig.SEARCH_TAG;

    /**
     * Created in onCreate with this fragment as observer, so it exists before doWidgets may call
     * refreshData.
     */
    private SuchenController<SucheTagFragment> controller;
    private TeaserListener listener;
    /**
     * Null when no arguments were set; refreshData then sends no request and the title stays
     * empty.
     */
    private String tag;
    /**
     * The result block on screen; saved with the instance state and null until the first result or
     * a restore.
     */
    private SucheEntry sucheEntry;

    private Toolbar toolbar;
    private TextView titleTv;
    private SwipeRefreshLayout sucheSw;
    private RecyclerView sucheRv;
    private TextView sucheNotifyTv;
    private CircularProgressBar progress;

    /**
     * The tag goes into the arguments, so it survives the fragment being recreated.
     */
    public static SucheTagFragment newInstance(String tag) {
        SucheTagFragment fragment = new SucheTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SUCHE_TAG_KEY, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a MainActivity, the cast throws, the exception is printed and
        // listener stays null, which the adapter then receives.
        if (context instanceof Activity) {
            try {
                // The host activity opens the detail of a tapped result.
                listener = (MainActivity) context;
            } catch (ClassCastException classCast) {
                classCast.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            tag = getArguments().getString(SUCHE_TAG_KEY);
        }

        controller = new SuchenController<>(getContext(), this);

        // A restored result is shown again without a new request.
        if (savedInstanceState != null) {
            sucheEntry = (SucheEntry) savedInstanceState.getSerializable(SUCHE_TAG_ENTRY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up here, before the calls below, because each of them uses these fields.
        toolbar = (Toolbar) view.findViewById(R.id.das_toolbar);
        titleTv = (TextView) view.findViewById(R.id.suche_tag_title);
        sucheSw = (SwipeRefreshLayout) view.findViewById(R.id.suche_sw);
        sucheRv = (RecyclerView) view.findViewById(R.id.suche_rv);
        sucheNotifyTv = (TextView) view.findViewById(R.id.suche_notify_tv);
        progress = (CircularProgressBar) view.findViewById(R.id.das_progress_circular);

        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | InflateException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null when no result has arrived yet; doWidgets then searches again after recreation.
        outState.putSerializable(SUCHE_TAG_ENTRY, sucheEntry);
    }

    @Override
    public void setFont() {
        ObleDorFont obleDorFont = ObleDorFont.newInstance(getContext());
        obleDorFont.setB7(titleTv);
        obleDorFont.setB6(sucheNotifyTv);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(getContext());
        obleDorTextSize.setTextSize(titleTv, TextSizeConstants.G3);
        obleDorTextSize.setTextSize(sucheNotifyTv, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        // set up the toolbar with back navigation
        if (toolbar != null) {
            // The context is cast to AppCompatActivity; any other host throws here, and the catch
            // in onViewCreated skips the rest of doWidgets.
            ToolbarHelper.setupToolbarBack((AppCompatActivity) getContext(), toolbar);
        }
        titleTv.setText(tag);

        // Phones get a vertical list, other devices a grid of NUM_COLUMN columns.
        if (DetectDeviceConstant.isSmartPhone(getContext())) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            sucheRv.setLayoutManager(layoutManager);
        } else {
            sucheRv.setLayoutManager(new GridLayoutManager(getContext(), NUM_COLUMN));
        }

        SwipeColorsConstants.setColor(sucheSw, getContext());
        // A pull calls onRefresh, which searches again even when a restored result is shown.
        sucheSw.setOnRefreshListener(this);

        // A restored or already received block is shown as it is; a request is sent only when
        // there is none.
        if (sucheEntry != null) {
            setupView(sucheEntry);
        } else {
            refreshData();
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.fragment_suche_tag;
    }

    /**
     * Searches the tag. The tag is percent-encoded before it goes into the URL.
     */
    public void refreshData() {
        if (tag == null) {
            return;
        }
        // Each search, including one started by a pull, is tracked with the tag as screen name.
        super.trackScreen(tag);
        // The progress circle stays visible until a RESULT notification hides it in update.
        progress.setVisibility(View.VISIBLE);
        sucheNotifyTv.setVisibility(View.GONE);

        // For the tag "Mord & Totschlag", Uri.encode gives "Mord%20%26%20Totschlag", which is
        // placed between LIVE_SEARCH_TAG and BASE_END_URL.
        String url = LIVE_SEARCH_TAG + Uri.encode(tag) + UrlConfig.BASE_END_URL;
        controller.refresh(url);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications without an observable or an argument are ignored.
        if (o == null || arg == null) {
            return;
        }

        // Guards against a detached fragment or a destroyed view.
        if (getActivity() == null || sucheSw == null || getView() == null) {
            return;
        }

        // Any other argument leaves the progress circle and the refresh spinner running.
        if (SuchenController.RESULT.equals(arg)) {
            // The observable is cast to the persistence object that holds the search response.
            ObledorPersistence persistence = (ObledorPersistence) o;
            // An empty list becomes a new SucheEntry rather than null, so the empty answer is
            // saved and not requested again on restore.
            List<SucheEntry> list = persistence.getSuche().getEntries();
            // Like SucheFragment, only the first result block is shown.
            sucheEntry = list.isEmpty() ? new SucheEntry() : list.get(0);
            setupView(sucheEntry);

            progress.setVisibility(View.GONE);
            // Ends the spinner that a pull started; when the search came from doWidgets there is
            // no spinner to stop.
            sucheSw.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Shows the found entries; without any, a notice says that there is no content.
     */
    private void setupView(SucheEntry sucheEntry) {
        // Without a block, the list and the notice stay unchanged.
        if (sucheEntry == null) {
            return;
        }

        List<Entry> list = sucheEntry.getEntries();
        // The no-content notice shows only for an empty list and is hidden otherwise, since an
        // earlier search may have shown it.
        sucheNotifyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if (list.isEmpty()) {
            sucheNotifyTv.setText(R.string.im_moment_keine_inhalte);
        }

        // A new adapter replaces the previous results each time; its taps go to listener, which
        // may be null.
        SucheAdapter sucheAdapter = new SucheAdapter(list, getContext(), listener);
        sucheRv.setAdapter(sucheAdapter);
    }
}
