/*
 * Shows a broadcast's comments in a vertical list that asks for more pages as the user scrolls.
 * onCreate reads the broadcast id from the arguments and creates a KommentareController that is
 * handed this fragment. onViewCreated sets up the list and then asks the controller for the first
 * comments URL. The scroll listener requests later pages through loadNextPage. update then either
 * adds each delivered page to the adapter or switches to the empty-state text. The url and adapter
 * fields are shared between these steps, and the adapter must exist before any result arrives.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.KommentareController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Kommentare;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.adapters.recycler.teaser.TeaserKommentareAdapter;
import com.obledor.obledor.views.listeners.EndlessRecyclerViewScrollListener;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows the comments for one broadcast, loaded page by page. update expects its Observable to be a
 * ObledorPersistence and reads the comments from it.
 */
public class TeaserKommentareFragment extends BaseFragment implements GuiInterface, Observer {
    /**
     * Asked to load a URL through refresh, both for the first page and for every later page.
     */
    private KommentareController kommentareController;
    /**
     * Last URL requested; each refresh call overwrites it.
     */
    private String url;
    private Kommentare kommentare;
    /**
     * Read from the arguments in onCreate, with "" when a key is missing. They stay null when the
     * fragment has no arguments at all.
     */
    private String broadId, externalId;
    /**
     * Created only in doWidgets, and only when broadId and recyclerView are set. update
     * dereferences it without a check, so a missing adapter ends in the caught
     * NullPointerException.
     */
    private TeaserKommentareAdapter adapter;

    private View view;

    @BindView(R.id.teaser_detail_kommentare_recycle)
    RecyclerView recyclerView;

    @BindView(R.id.comments_emnpty_textview)
    TextView emptyTextView;

    /**
     * The ids travel in the argument Bundle under the same keys onCreate reads, so they come back
     * when Android recreates the fragment.
     */
    public static TeaserKommentareFragment newInstance(String broadId, String externalId) {
        TeaserKommentareFragment fragment = new TeaserKommentareFragment();
        Bundle args = new Bundle();
        args.putString("broadId", broadId);
        args.putString("externalId", externalId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments broadId stays null, so doWidgets builds no list and onViewCreated
        // sends no request.
        if (getArguments() != null) {
            broadId = getArguments().getString("broadId", "");
            externalId = getArguments().getString("externalId", "");
            Log.d("TeaserKommentareFrag", "broadId=" + broadId);
        }
        kommentareController = new KommentareController(getContext(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any of the listed exceptions is printed, not rethrown, which can leave the list set up
        // without a first request.
        try {
            // Runs before the request so the adapter already exists when update receives the first
            // page.
            doWidgets();
            // Example: with broadId "123" the URL is BASE_LIVE + TEASER_DETAIL + "123" +
            // KOMMENTARE_END. It is built even for a null broadId, but it is only sent when
            // broadId is set.
            url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + broadId + UrlConfig.KOMMENTARE_END;
            if (broadId != null) {
                kommentareController.refresh(url);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (IndexOutOfBoundsException iobe) {
            iobe.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (InflateException ifle) {
            ifle.printStackTrace();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public void doWidgets() {
        if (broadId != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            if (recyclerView != null) {
                adapter = new TeaserKommentareAdapter(getContext());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The listener calls onLoadMore with a page number as the user scrolls near the
                // end, and that number goes straight into the page URL.
                recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        loadNextPage(page);
                    }
                });
            }
        }
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_kommentare;
    }

    @Override
    public void update(Observable observable, Object object) {
        try {
            if (observable != null || isVisible()) {
                kommentare = ((ObledorPersistence) observable).getKommentare();
                // The empty state appears only when both this delivery and the adapter are empty.
                // An empty later page therefore leaves the comments already shown in place.
                if (kommentare.getEntries().size() == 0 && adapter.getItemCount() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                    // Passes this delivery's entries to the adapter through addEntries.
                    adapter.addEntries(kommentare.getEntries());
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

    }

    /**
     * Example: page 3 gives BASE_LIVE + TEASER_DETAIL + broadId + "~getComments_page-3.json" after
     * the {page} placeholder is replaced. The result comes back through the same update path as
     * the first page.
     */
    private void loadNextPage(int page) {
        url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + broadId
                + "~getComments_page-{page}.json".replace("{page}", page + "");
        kommentareController.refresh(url);
    }
}
