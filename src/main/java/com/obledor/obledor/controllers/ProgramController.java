package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.views.fragments.programm.ProgrammDateFragment;

import java.util.Date;

import org.json.JSONException;

/**
 * Controller for Program Stuff
 */

public class ProgramController extends BaseController {

    private ProgrammDateFragment fragment;


    public ProgramController(@NonNull Context context, @NonNull ProgrammDateFragment fragment) {
        super(context);
        this.fragment = fragment;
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
    public void refreshData(@NonNull Date date, int channel) {
        // Observers are replaced on each call, so only this fragment receives the day's entries.
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        try {
            // Only JSONException is handled here. It is printed and the call returns.
            persistence.refreshProgramm(date, channel, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
