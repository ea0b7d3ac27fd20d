/*
 * Loads programme detail data from a URL and notifies the ProgrammDetailFragment given at
 * construction.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.util.Log;

import com.obledor.obledor.views.fragments.programm.ProgrammDetailFragment;

import java.io.IOException;

import org.json.JSONException;

public class ProgrammDetailController extends BaseController {

    private ProgrammDetailFragment fragment;

    public ProgrammDetailController(Context context, ProgrammDetailFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void refresh(String url) {
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        try {
            // Passes null as the first argument and the fragment's activity as context; a detached
            // fragment supplies a null activity.
            persistence.refreshProgrammDetail(null, url, fragment.getActivity());
        } catch (IOException | JSONException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }
}
