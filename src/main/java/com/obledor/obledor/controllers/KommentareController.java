/*
 * Loads comments from a URL and notifies the TeaserKommentareFragment given at construction;
 * onLoadMore only logs scroll progress.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.util.Log;

import com.obledor.obledor.views.fragments.teaser.TeaserKommentareFragment;

import java.io.IOException;

import org.json.JSONException;

/**
 * Controller class for {@link com.obledor.obledor.views.fragments.teaser.TeaserKommentareFragment}
 */

public class KommentareController extends BaseController {

    private TeaserKommentareFragment fragment;

    public KommentareController(Context context, TeaserKommentareFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * access persistence layer to extract logic and call fragment to refresh
     */
    @Override
    public void refresh(String url) {
        // Clearing first keeps one persistence object from notifying stale observers left by an
        // earlier refresh.
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        try {
            // url must be non-null, since Log.d rejects a null message.
            Log.d("KommentareController", url);
            persistence.refreshKommentare(url, context);
        } catch (IOException | JSONException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    /**
     * Only logs page and item count; no further comments are loaded here.
     */
    public void onLoadMore(int page, int totalItemsCount) {
        Log.d("Kommentare", "Scoll, page= " + page + " total: " + totalItemsCount);
    }
}
