/*
 * Tracker backed by IOLSession. The constructor starts the session and records whether that
 * worked, and every later call forwards to IOLSession only when it did, so a failed start leaves
 * only logging. The owning activity is expected to drive the lifecycle hooks.
 */
package com.obledor.obledor.v2.data.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;

/**
 * EventTracking with infonline, comscore is disabled
 */
public class ObledorTracker implements Tracker {

    private static final String COM_SCORE_SITE = TrackingConstants.COMSCORE_SITE;
    private static final String OFFER_IDENTIFIER = "apperste";

    private Context context;
    private Handler handler;
    private boolean comscoreEnabled;
    private boolean infonlineEnabled;

    public ObledorTracker(Context context) {
        this.context = context;

        try {
            comscoreEnabled = false;
        } catch (Exception e) {
            comscoreEnabled = false;
        }

        // initialize infonline
        try {
            // Initialised with the application context; any exception leaves infonlineEnabled
            // false and turns all later calls into no-ops.
            IOLSession.initIOLSession(context.getApplicationContext(), OFFER_IDENTIFIER, false);
            infonlineEnabled = true;
        } catch (Exception e) {
            infonlineEnabled = false;
        }
    }

    @Override
    public void onStart() {
        // onStart and onStop report activity visibility to IOLSession, while onResume and onPause
        // have nothing to report.
        if (infonlineEnabled) IOLSession.onActivityStart();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        if (infonlineEnabled) IOLSession.onActivityStop();
    }

    @Override
    public void track(IOLEventType type) {
        Log.i("tracking infonline ", type.toString());
        // The single-argument form supplies the app-wide category, so both overloads end in the
        // same logEvent call.
        track(type, TrackingConstants.INFONLINE_TRACKING_CATEGORY);
    }

    @Override
    public void track(IOLEventType type, String category) {
        Log.i("tracking infonline " + category, type.toString());
        if (infonlineEnabled) IOLSession.logEvent(type, category, null);
    }

    @Override
    public void trackScreen(@NonNull String screenName) {
        if (infonlineEnabled) {
            Log.i("trackScreen infonline ", getTrackingString(screenName));
            // Every screen is logged as ViewAppeared with the same category; screenName only
            // shapes the log line.
            IOLSession.logEvent(IOLEventType.ViewAppeared, TrackingConstants.INFONLINE_TRACKING_CATEGORY, null);
        }
    }

    private String getTrackingString(String screenName) {
        return getTrackingContext() + "." + screenName.toLowerCase();
    }

    private String getTrackingContext() {
        // Requires the constructor's context to be an Activity, or the cast throws. Every
        // occurrence of "Activity" is removed from the class name, so PlayerActivity with screen
        // "Home" gives "player.home".
        return ((Activity) context).getClass().getSimpleName().replaceAll("Activity", "").toLowerCase();
    }
}
