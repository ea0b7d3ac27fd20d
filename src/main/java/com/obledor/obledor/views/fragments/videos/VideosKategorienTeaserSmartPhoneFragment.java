/*
 * Shows the videos of one category on a phone screen and lets the user mark the category as a
 * favorite. The arguments carry the category id and headline. onCreate builds a
 * KategorienTeaserController, handed this fragment, and a MeinErsteController; onViewCreated then
 * looks up the views and runs setTextSize, setFont and doWidgets in that order. refreshData sends
 * the category URL to the controller, and the results come back through update, which reads the
 * entries from the ObledorPersistence observable and puts them into a new adapter. The refresh
 * flag decides whether the circular spinner shows, so the first load shows it and a
 * pull-to-refresh relies on the swipe indicator alone.
 */
package com.obledor.obledor.views.fragments.videos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.KategorienTeaserController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.videos.VideosKategorienTeaserAdapter;
import com.obledor.obledor.views.contextmenu.ConfirmHelper;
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
 * Phone list of the videos of one category, with pull-to-refresh and a favorite toggle. The phone
 * counterpart of VideosKategorienTeaserFragment, shown as its own screen with a back toolbar
 * instead of beside the category list.
 */
public class VideosKategorienTeaserSmartPhoneFragment extends BackFragment implements GuiInterface, Observer,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys. The values go into the bundle, so id and headline survive the fragment being
     * recreated.
     */
    private static final String KATEGORIEN_TEASER_KEY = "kategorien-teaser-key";
    private static final String KATEGORIEN_TEASER_HEADLINE = "kategorien-teaser-headline";

    /**
     * controller to get data
     */
    private KategorienTeaserController<VideosKategorienTeaserSmartPhoneFragment> controller;
    /**
     * kategorien teaser Id
     */
    private String id;
    /**
     * kategorien teaser headline
     */
    private String headline;

    /**
     * Looked up in onViewCreated. rv, sw and favorite are used without a null check, so a missing
     * one makes doWidgets throw a NullPointerException that is only printed, and the steps after
     * it are skipped.
     */
    private Toolbar toolbar;
    private RecyclerView rv;
    private SwipeRefreshLayout sw;
    private TextView titleTv;
    private LinearLayout favorite;
    private ImageView favoriteIv;
    private TextView favoriteTv;
    private CircularProgressBar progressBar;

    /**
     * listener
     */
    private TeaserListener listener;

    /**
     * refresh progress
     */
    private boolean refresh = true;
    /**
     * is fvorite
     */
    private boolean isFavorite = false;
    /**
     * mein ERSTE controller
     */
    private MeinErsteController meinErsteController;

    /**
     * instance
     *
     * @param id       String
     * @param headline String
     * @return VideosKategorienTeaserSmartPhoneFragment
     */
    public static VideosKategorienTeaserSmartPhoneFragment newInstance(String id, String headline) {
        final VideosKategorienTeaserSmartPhoneFragment fragment = new VideosKategorienTeaserSmartPhoneFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KATEGORIEN_TEASER_KEY, id);
        bundle.putString(KATEGORIEN_TEASER_HEADLINE, headline);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            try {
                // The cast throws for an activity that is not a MainActivity. The exception is
                // only printed and listener stays null, and that null is then handed to each
                // adapter.
                listener = (MainActivity) context;
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            id = getArguments().getString(KATEGORIEN_TEASER_KEY);
            headline = getArguments().getString(KATEGORIEN_TEASER_HEADLINE);
        }
        // Both controllers need a context, so they are built here before any view exists.
        // refreshData later relies on controller being set.
        controller = new KategorienTeaserController<>(getContext(), this);
        meinErsteController = new MeinErsteController(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = (Toolbar) view.findViewById(R.id.das_toolbar);
        rv = (RecyclerView) view.findViewById(R.id.videos_kategorien_sendungens_rv);
        sw = (SwipeRefreshLayout) view.findViewById(R.id.videos_kategorien_sendungens_sw);
        titleTv = (TextView) view.findViewById(R.id.videos_kategorien_sendungens_title);
        favorite = (LinearLayout) view.findViewById(R.id.videos_kategorien_favorite);
        favoriteIv = (ImageView) view.findViewById(R.id.videos_kategorien_favorite_iv);
        favoriteTv = (TextView) view.findViewById(R.id.videos_kategorien_sendungens_favorite);
        progressBar = (CircularProgressBar) view.findViewById(R.id.das_progress_circular);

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
    public void setFont() {
        ObleDorFont font = ObleDorFont.newInstance(getContext());
        font.setB7(titleTv);
        font.setB6(favoriteTv);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize sizeHelper = ObleDorTextSize.newInstance(getContext());
        sizeHelper.setTextSize(titleTv, TextSizeConstants.G2);
        sizeHelper.setTextSize(favoriteTv, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        if (toolbar != null) {
            // The context is cast to AppCompatActivity so the helper can install the toolbar with
            // a back button. Another host type throws a ClassCastException that onViewCreated
            // catches, which skips the rest of this method.
            ToolbarHelper.setupToolbarBack((AppCompatActivity) getContext(), toolbar);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a relayout on each change.
        rv.setHasFixedSize(true);

        // Loads only when an id is known.
        if (id != null) {
            refreshData();
        }

        // The listener only adds a favorite; when the category is already a favorite, a click
        // does nothing.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFavorite && id != null) {
                    Kategorien kategorien = new Kategorien();
                    kategorien.setHeadline(headline);
                    kategorien.setKey(id);
                    ConfirmHelper confirmHelper = new ConfirmHelper(getActivity());
                    // The result of onSaveKategorien comes back through this callback, which then
                    // updates the flag and the icon.
                    confirmHelper.onSaveKategorien(kategorien, new OnCategoryFavorite() {
                        @Override
                        public void onCategoryFavorite(long value) {
                            // A value above 0 counts as saved.
                            setFavorite(value > 0);
                        }
                    });
                }
            }
        });

        SwipeColorsConstants.setColor(sw, getContext());
        // With this fragment as the refresh listener, a pull calls onRefresh, which reloads
        // through refreshData.
        sw.setOnRefreshListener(this);
    }

    /**
     * Requests the videos of the category: UrlConfig.KATEGORIEN_TEASERS + "<id>.json".
     */
    private void refreshData() {
        showProgress();

        // The headline is shown before the request returns. A null headline becomes an empty
        // title.
        titleTv.setText((headline == null) ? "" : headline);

        // For id "42" the URL is BASE_LIVE, then KATEGORIEN_TEASERS, then "42", then BASE_END_URL,
        // joined without separators.
        String url = UrlConfig.BASE_LIVE + UrlConfig.KATEGORIEN_TEASERS + id + UrlConfig.BASE_END_URL;
        controller.refresh(url);

        // The favorite state comes from the local MeinErsteController check and not from the
        // requested data, so the icon is right before any data arrives.
        setFavorite(meinErsteController != null && meinErsteController.isExitsCategory(id));
    }

    /**
     * The icon is filled for a favorite and an outline otherwise.
     */
    private void setFavorite(boolean isFavorite) {
        // The flag is stored even when the icon cannot be updated, so later clicks still see the
        // right state.
        this.isFavorite = isFavorite;
        if (favoriteIv != null && getContext() != null) {
            favoriteIv.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    (isFavorite) ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp));
        }
    }

    private void setupView(EntryBO entryBO) {
        if (entryBO == null || getActivity() == null) {
            return;
        }

        List<Entry> entries = entryBO.getEntries();
        // An empty result keeps the previous list on screen.
        if (entries.isEmpty()) return;

        // Each result gets a new adapter, which replaces the previous list instead of appending to
        // it.
        VideosKategorienTeaserAdapter adapter = new VideosKategorienTeaserAdapter(entries, getContext(), listener);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update(Observable observable, Object data) {
        // A null view means the screen is gone, so the result is dropped.
        if (observable == null || getActivity() == null || getView() == null) {
            return;
        }
        // Trace of the spinner: on the first load refresh is true, so refreshData showed it. Here
        // refresh is set false so showProgress hides it, and it is set true again at the end. A
        // pull sets refresh false in onRefresh before refreshData runs, so the spinner stays
        // hidden during that load.
        refresh = false;
        showProgress();
        sw.setRefreshing(false);

        // The entries are taken from the persistence object's kategorien teasers. A null EntryBO
        // leaves the list as it is.
        ObledorPersistence das = (ObledorPersistence) observable;
        EntryBO entryBO = das.getKategorienTeasers();
        if (entryBO != null) {
            setupView(entryBO);
        }
        refresh = true;
    }

    private void showProgress() {
        if (progressBar != null) {
            // true shows the spinner and false hides it; update and onRefresh set the flag around
            // each load.
            progressBar.setVisibility((refresh) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the circular spinner hidden during a pull, since the swipe layout already shows
        // its own indicator.
        refresh = false;
        if (id != null) {
            refreshData();
        }
    }

    @Override
    public int getLayoutResourcesId() {
        // This layout supplies the toolbar, list, swipe layout, title, favorite row and spinner
        // ids looked up in onViewCreated.
        return R.layout.fragment_videos_kategorien_teaser_smart_phone;
    }
}
