/*
 * Loads contact data and notifies the MainActivity given at construction, which must therefore
 * implement Observer.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obledor.obledor.views.activities.MainActivity;

import java.io.IOException;

import org.json.JSONException;

public class KontaktController extends BaseController {

    private MainActivity activity;

    public KontaktController(@NonNull Context context, MainActivity activity) {
        super(context);
        this.activity = activity;
    }

    /**
     * A null url is accepted and passed straight to refreshKontakt.
     */
    @Override
    public void refresh(@Nullable String url) {
        persistence.deleteObservers();
        persistence.addObserver(activity);
        try {
            persistence.refreshKontakt(url, context);
        } catch (IOException | JSONException e) {
            // Errors are logged with their message only and are not passed to the caller.
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }
}
