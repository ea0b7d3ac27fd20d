/*
 * Loads a teaser or video detail through the inherited persistence object and lets the detail
 * screen remove items from the playlist or history. refresh registers only the given observer and
 * passes this controller and the isTeaser flag along with the URL. The two removals delegate to a
 * MeinErsteController built at construction.
 */
package com.obledor.obledor.controllers;

import android.app.Activity;
import android.util.Log;

import com.obledor.obledor.controllers.meinerste.MeinErsteController;

import java.io.IOException;
import java.util.Observer;

import org.json.JSONException;

public class TeaserDetailController<T extends Observer> extends BaseController {

    private T observer;
    private MeinErsteController meinErsteController;
    private Activity activity;
    private boolean isTeaser = true;
    private boolean hasThumbnails = false;

    public TeaserDetailController(Activity activity, T observer, boolean isTeaser) {
        super(activity);
        // Built from the inherited context field rather than the activity argument.
        this.meinErsteController = new MeinErsteController(this.context);
        this.activity = activity;
        this.observer = observer;
        // Replaces the field's default of true with the caller's choice, so that default never
        // takes effect.
        this.isTeaser = isTeaser;
    }

    @Override
    public void refresh(String url) {
        persistence.deleteObservers();
        persistence.addObserver(observer);
        try {
            persistence.refreshDetailTeaserVideo(this, url, activity, isTeaser);
        } catch (IOException | JSONException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
    }

    public boolean removeFromPlaylist(String mId) {
        return meinErsteController.deletePlaylistItembyId(mId);
    }

    public boolean removeFromHistory(String mId) { return meinErsteController.deleteHistoryItemById(mId); }
}
