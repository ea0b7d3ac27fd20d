/*
 * Loads category data from a URL and notifies the VideosKategorienFragment given at construction
 * through the persistence observer list.
 */
package com.obledor.obledor.controllers;

import android.content.Context;

import com.obledor.obledor.views.fragments.videos.VideosKategorienFragment;

import java.io.IOException;

import org.json.JSONException;

public class KategorienController extends BaseController {

    private VideosKategorienFragment fragment;

    public KategorienController(Context context, VideosKategorienFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void refresh(String url) {
        // A null url returns before the observers are touched, so earlier registrations stay in
        // place.
        if (url == null) return;
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        try {
            persistence.refreshKategorien(url, context);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
}
