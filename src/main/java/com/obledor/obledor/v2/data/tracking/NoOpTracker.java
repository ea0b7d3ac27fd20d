package com.obledor.obledor.v2.data.tracking;

import android.support.annotation.NonNull;

import de.infonline.lib.IOLEventType;

/**
 * The tracker used when the user has turned tracking off: every call does nothing.
 */
public class NoOpTracker implements Tracker {

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void track(IOLEventType type) {
    }

    @Override
    public void track(IOLEventType type, String category) {
    }

    @Override
    public void trackScreen(@NonNull String screenName) {
    }
}
