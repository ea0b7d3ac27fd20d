package com.obledor.obledor.controllers;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.Date;
import java.util.Observer;

import org.json.JSONException;

/**
 * Controller for Live Stuff
 */

public class ProgramLiveController extends BaseController {

    /**
     * Stored as Activity but registered as an Observer. The activity must implement Observer, or
     * refreshData throws ClassCastException.
     */
    private Activity activity;


    public ProgramLiveController(Context context, @NonNull Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void refresh(String url) {
        // data is loaded per date through refreshData
    }

    /**
     * refreshes the data and gets all Entries for a specified date
     *
     * @param date    Date to access
     * @param channel channel to access
     */
    public void refreshData(@NonNull Date date, int channel, Context context) {
        persistence.deleteObservers();
        persistence.addObserver((Observer) activity);
        try {
            // Uses the context passed to this call, not the one stored in the controller.
            persistence.refreshProgramm(date, channel, context);
        } catch (JSONException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }
}
