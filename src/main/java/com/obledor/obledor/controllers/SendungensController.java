/*
 * Loads programme lists for one observer, choosing between preview and full data, and can clear
 * the videos cache.
 */
package com.obledor.obledor.controllers;

import android.content.Context;

import com.obledor.obledor.daos.caches.VideosCache;

import java.util.Observer;

public class SendungensController<T extends Observer> extends BaseController {
    private T homeFragment;
    /**
     * Passed to refreshSendungenPreview on every refresh call.
     */
    private boolean isCache = false;
    private VideosCache videosCache;

    public SendungensController(Context context, T fragment, boolean isCache) {
        super(context);
        this.homeFragment = fragment;
        this.isCache = isCache;
        videosCache = new VideosCache(context);
    }

    /**
     * access persistence layer to extract logic and call fragment to refresh
     */
    @Override
    public void refresh(String url) {
        // With a null fragment the observers from an earlier call stay registered and receive this
        // load.
        if (homeFragment != null) {
            persistence.deleteObservers();
            persistence.addObserver(homeFragment);
        }

        persistence.refreshSendungenPreview(url, context, isCache);
    }

    /**
     * Unlike refresh, this registers homeFragment unconditionally and loads the full programme
     * list.
     */
    public void refreshData(String url) {
        persistence.deleteObservers();
        persistence.addObserver(homeFragment);
        persistence.refreshSendungen(url, context);
    }

    /**
     * The cache is created in the constructor, so this null check only matters if that creation
     * yields null.
     */
    public void clearCache() {
        if (videosCache != null) {
            videosCache.deleteCache();
        }
    }
}
