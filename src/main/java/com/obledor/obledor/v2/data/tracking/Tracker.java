/*
 * Tracking contract with lifecycle callbacks that mirror an activity, plus event and screen
 * logging, so the real tracker and a no-op one can be swapped.
 */
package com.obledor.obledor.v2.data.tracking;

import android.support.annotation.NonNull;

import de.infonline.lib.IOLEventType;

public interface Tracker {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void track(IOLEventType type);

    void track(IOLEventType type, String category);

    void trackScreen(@NonNull String screenName);
}
