/*
 * Loads the A–Z listing for a fragment, which must be a VideosABisZFragment at refresh time or the
 * cast fails.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.obledor.obledor.views.fragments.videos.VideosABisZFragment;

public class ABisZController extends BaseController {
    private Fragment fragment;

    public ABisZController(@NonNull Context context, @NonNull Fragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void refresh(String url) {
        // Observers are reset so only this fragment is notified; with a null url the fragment is
        // still registered but nothing loads.
        persistence.deleteObservers();
        persistence.addObserver((VideosABisZFragment) fragment);
        if (url != null) {
            persistence.loadABisZ(url, context);
        }
    }
}
