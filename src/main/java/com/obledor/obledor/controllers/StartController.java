/*
 * Feeds StartFragment with start-page data from a URL or with programme data for a date, and can
 * reset the start cache.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obledor.obledor.daos.caches.StartCache;
import com.obledor.obledor.views.fragments.start.StartFragment;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;

public class StartController extends BaseController {

    private StartFragment startFragment;

    public StartController(@NonNull Context context, @NonNull StartFragment fragment) {
        super(context);
        this.startFragment = fragment;
    }

    /**
     * loads data from url and calls StartFragment to show the data
     *
     * @param url url to load from
     */
    @Override
    public void refresh(String url) {
        // The fragment is registered before loading so it receives the result; earlier observers
        // are dropped.
        persistence.deleteObservers();
        persistence.addObserver(startFragment);
        try {
            persistence.refreshStart(url, context);
        } catch (IOException | JSONException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    /**
     * refreshes list with programm data from Date
     *
     * @param date Date to load
     */
    public void refresh(Date date) {
        persistence.deleteObservers();
        persistence.addObserver(startFragment);
        try {
            persistence.refreshProgramm(date, 0, context);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    public void clearCache() {
        // Without a context, clearing is skipped silently.
        if (context == null) return;
        StartCache.refreshStartCache(context);
    }
}
