/*
 * Wraps live-stream loading and the stored geo value. Geo reads and writes go to LiveCache. Both
 * refresh methods create a fresh persistence object and register no observer on it; refresh builds
 * a fixed URL, while refreshLive takes the URL and context from the caller.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obledor.obledor.daos.caches.LiveCache;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.utils.configs.UrlConfig;

import java.io.IOException;

import org.json.JSONException;

public class LiveController {
    private Context context;
    private LiveCache liveCache;

    public LiveController(@NonNull Context context) {
        // The application context is kept so the controller does not hold an Activity alive.
        this.context = context.getApplicationContext();
        liveCache = new LiveCache(context.getApplicationContext());
    }

    public String getGeo() {
        return liveCache.getGeo();
    }

    public void saveGeo(String geo) {
        liveCache.saveGeo(geo);
    }

    public void refresh() {
        ObledorPersistence persistence = new ObledorPersistence();
        try {
            // The URL is the concatenation of four UrlConfig constants.
            final String url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + UrlConfig.LIVE_DE + UrlConfig.FULL_JSON;
            persistence.refreshLive(url, context);
        } catch (IOException | JSONException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    /**
     * Uses the context passed in rather than the stored application context.
     */
    public void refreshLive(@NonNull String url, @NonNull Context context) {
        ObledorPersistence persistence = new ObledorPersistence();
        try {
            persistence.refreshLive(url, context);
        } catch (IOException | JSONException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    public boolean isInternational() {
        // Any geo value other than exactly "geo=de" counts as international; getGeo must not
        // return null here.
        return !liveCache.getGeo().equals("geo=de");
    }
}
