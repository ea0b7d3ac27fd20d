/*
 * Handles search: autoComplete and refresh each detach every observer from the inherited
 * persistence object, attach only this controller's fragment, then request data, so results reach
 * that fragment alone. IO and JSON failures are logged and not rethrown, so the fragment gets
 * nothing on error. Search history is written and read through a SearchHistoryHandler created with
 * the controller.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.util.Log;

import com.obledor.obledor.daos.databases.searchhistory.SearchHistoryHandler;
import com.obledor.obledor.objs.SucheComplete;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observer;

import org.json.JSONException;

public class SuchenController<T extends Observer> extends BaseController {

    public static final String AUTO_COMPLETE = "auto_complete";
    public static final String RESULT = "result";

    private T fragment;
    private SearchHistoryHandler handler;

    public SuchenController(Context context, T fragment) {
        super(context);
        this.fragment = fragment;
        this.handler = new SearchHistoryHandler(context);
    }

    public void autoComplete(String query, Context context) {
        // Clearing observers before adding the fragment keeps a listener registered by an earlier
        // screen from also receiving these results.
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        try {
            // Uses the context passed in here, not the inherited one that refresh uses.
            persistence.autoComplete(query, context);
        } catch (IOException | JSONException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
    }

    @Override
    public void refresh(String query) {
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        try {
            persistence.refreshSuche(query, context);
        } catch (IOException | JSONException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
    }

    public void saveHistory(String query) {
        handler.saveHistory(query);
    }

    public ArrayList<SucheComplete> getHistory() {
        return handler.getHistory();
    }
}
