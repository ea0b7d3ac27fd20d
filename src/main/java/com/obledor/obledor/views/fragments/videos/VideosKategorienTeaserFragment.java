/*
 * Shows the videos of one category as a three-column grid, with pull-to-refresh and a favourite
 * button. The category id and headline arrive as arguments from newInstance, or later through
 * refreshData when the category list picks another one. refreshData builds the URL, asks
 * KategorienTeaserController to load it and checks with MeinErsteController whether the category
 * is saved. Results come back through update, and setupView rebuilds the adapter. The refresh flag
 * decides whether showProgress shows the circular bar, so a swipe refresh shows only the swipe
 * indicator.
 */
package com.obledor.obledor.views.fragments.videos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.KategorienTeaserController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.videos.VideosKategorienTeaserAdapter;
import com.obledor.obledor.views.contextmenu.ConfirmHelper;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class VideosKategorienTeaserFragment extends BaseFragment implements GuiInterface, Observer,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * controller to get data
     */
    private KategorienTeaserController controller;

    /**
     * Die Ansicht, die wir für den Fragment anzeigen
     */
    private View view;
    /**
     * number of coulmn
     */
    private static final int NUM_COLUMN = 3;
    /**
     * json kategorien Url
     */
    private String url;
    /**
     * kategorien teaser Id
     */
    private String id;
    /**
     * kategorien teaser headline
     */
    private String headline;

    @BindView(R.id.videos_kategorien_sendungens_rv)
    RecyclerView rv;

    @BindView(R.id.videos_kategorien_sendungens_sw)
    SwipeRefreshLayout sw;

    @BindView(R.id.videos_kategorien_sendungens_title)
    TextView titleTv;

    @BindView(R.id.videos_kategorien_favorite)
    LinearLayout favorite;

    @BindView(R.id.videos_kategorien_favorite_iv)
    ImageView favoriteIv;

    @BindView(R.id.videos_kategorien_sendungens_favorite)
    TextView favoriteTv;

    /**
     * Also serves in update as the check that the views are still bound.
     */
    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;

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
     * @return VideosKategorienTeaserFragment
     */
    public static VideosKategorienTeaserFragment newInstance(String id, String headline) {
        // Arguments survive fragment recreation; onCreate reads them back under the same two keys.
        final VideosKategorienTeaserFragment fragment = new VideosKategorienTeaserFragment();

        Bundle bundle = new Bundle();
        bundle.putString("kategorien-teaser-key", id);
        bundle.putString("kategorien-teaser-headline", headline);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            MainActivity activity = (MainActivity) context;
            try {
                // This listener is handed to every adapter setupView creates, so clicks on a video
                // reach the activity.
                listener = activity;
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        }
    }

    /**
     * create fragment
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("fragment name ",  getClass().getName());
        super.onCreate(savedInstanceState);

        // Without arguments, id stays null and doWidgets loads nothing until refreshData is
        // called.
        if (getArguments() != null) {
            id = getArguments().getString("kategorien-teaser-key");
            headline = getArguments().getString("kategorien-teaser-headline");
        }
        // Registered as Observer, so teaser results arrive in update.
        controller = new KategorienTeaserController(getContext(), this);
        meinErsteController = new MeinErsteController(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // Runs from onViewCreated after binding, so titleTv and favoriteTv are already set.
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

    /**
     * create Views objects
     */
    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        // Loads only when a category id is already known.
        if (id != null) {
            refreshData(id, headline);
        }

        if (sw != null) {
            // Registering this fragment makes a swipe call onRefresh.
            SwipeColorsConstants.setColor(sw, getContext());
            sw.setOnRefreshListener(this);
        }
    }

    /**
     * refresh the data
     * @param id
     * @param headline
     */
    public void refreshData(String id, String headline) {

        // Does nothing if called before onCreate has created the controller.
        if (controller == null) return;

        showProgress();

        // The fields keep the latest category, so onRefresh and the favourite click act on it.
        this.id = id;
        this.headline = headline;
        if (titleTv != null) {
            // Only the displayed text is replaced by an empty string; the headline field keeps
            // null.
            headline = (headline == null) ? "" : headline;
            titleTv.setText(headline);
        }
        // The category id sits between the teaser path and the common URL ending; for id "x" the
        // URL is BASE_LIVE + KATEGORIEN_TEASERS + "x" + BASE_END_URL.
        String url = UrlConfig.BASE_LIVE + UrlConfig.KATEGORIEN_TEASERS + id + UrlConfig.BASE_END_URL;
        this.url = url;

        controller.refresh(this.url);

        // The category counts as a favourite only when MeinErsteController finds its id, and the
        // icon becomes filled or outlined to match.
        isFavorite = meinErsteController != null && meinErsteController.isExitsCategory(id);
        favoriteIv.setImageDrawable(ContextCompat.getDrawable(getContext(),
                (isFavorite) ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp));
    }

    /**
     * update view setupview
     *
     * @param entryBO EntryBO
     */
    private void setupView(EntryBO entryBO) {
        // A null result, or a fragment no longer attached to an activity, leaves the current grid
        // unchanged.
        if (entryBO == null || getActivity() == null) {
            return;
        }

        // An empty result gets an empty grid, so no other category's videos stay on screen.
        List<Entry> entries = entryBO.getEntries();

        // Every result gets a fresh adapter, which replaces the previous category's entries.
        VideosKategorienTeaserAdapter adapter = new VideosKategorienTeaserAdapter(entries, getContext(), listener);
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
        rv.setLayoutManager(mLayoutManager);

        // The listener is set again on every result. A click while the category is already a
        // favourite does nothing, so the button only adds favourites.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFavorite) {
                    Kategorien kategorien = new Kategorien();
                    kategorien.setHeadline(headline);
                    kategorien.setKey(id);
                    ConfirmHelper confirmHelper = new ConfirmHelper(getActivity());
                    // The callback reports the save result; a value above 0 marks the category as
                    // a favourite and fills the icon.
                    confirmHelper.onSaveKategorien(kategorien, new OnCategoryFavorite() {
                        @Override
                        public void onCategoryFavorite(long value) {
                            boolean isFavorite = value > 0;
                            favoriteIv.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                    (isFavorite) ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp));
                            // Assigns the fragment's field, because the local variable of the same
                            // name shadows it.
                            VideosKategorienTeaserFragment.this.isFavorite = isFavorite;
                        }
                    });
                }
            }
        });
    }

    /**
     * we get data
     *
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        // On an early return the swipe indicator is not stopped here.
        if (observable == null || getActivity() == null || progressBar == null) {
            return;
        }
        // While false, showProgress hides the bar. It is set back to true at the end, so the next
        // non-swipe refreshData shows the bar again.
        refresh = false;
        showProgress();
        // Stops the swipe indicator started by a pull-to-refresh.
        sw.setRefreshing(false);

        ObledorPersistence das = (ObledorPersistence) observable;
        EntryBO entryBO = das.getKategorienTeasers();
        // A null teaser result keeps the previous grid.
        if (entryBO != null) {
            setupView(entryBO);
        }
        refresh = true;
    }

    /**
     * show progress
     */
    private void showProgress() {
        if (progressBar != null) {
            // Visible only while refresh is true; a swipe refresh and the handling in update both
            // set it to false first.
            progressBar.setVisibility((refresh) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing refresh hides the circular bar, since SwipeRefreshLayout shows its own
        // indicator; the same category is then reloaded.
        refresh = false;
        refreshData(id, headline);
    }

    /**
     * layout
     *
     * @return int
     */
    @Override
    public int getLayoutResourcesId() {
        return R.layout.videos_kategorien_sendungens_fragment;
    }
}
