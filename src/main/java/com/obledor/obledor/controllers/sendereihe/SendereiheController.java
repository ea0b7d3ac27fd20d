/*
 * Loads a broadcast series for a given query through the inherited persistence object and delivers
 * the result to one SendereiheVideoFragment, logging IO or JSON failures.
 */
package com.obledor.obledor.controllers.sendereihe;

import android.content.Context;
import android.util.Log;

import com.obledor.obledor.controllers.BaseController;
import com.obledor.obledor.views.fragments.sendereihe.SendereiheVideoFragment;

import java.io.IOException;

import org.json.JSONException;

public class SendereiheController extends BaseController {

    private SendereiheVideoFragment fragment;

    public SendereiheController(Context context, SendereiheVideoFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void refresh(String query) {
        // Only this fragment stays registered, so earlier listeners do not receive the series
        // data.
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        try {
            persistence.refreshSendereihe(query, context);
        } catch (IOException | JSONException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
    }
}
