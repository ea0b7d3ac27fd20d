/*
 * Loads one contact's details and notifies the KontaktFragment given at construction.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.util.Log;

import com.obledor.obledor.views.fragments.kontakt.KontaktFragment;

import java.io.IOException;

import org.json.JSONException;

public class KontaktDetailController extends BaseController {

    private KontaktFragment fragment;

    @Override
    public void refresh(String url) {
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        try {
            // The fragment's activity serves as context instead of the stored context; a detached
            // fragment yields null, and the NullPointerException catch below covers that path.
            persistence.refreshDetailKontakt(null, url, fragment.getActivity());
        } catch (IOException | JSONException |NullPointerException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    public KontaktDetailController(Context context, KontaktFragment fragment) {
        super(context);
        this.fragment = fragment;
    }
}
