/*
 * Shared tracking identifiers and preference keys, plus a factory that chooses the tracker
 * implementation from the user's tracking setting.
 */
package com.obledor.obledor.v2.data.tracking;

import android.content.Context;

public class TrackingConstants {

    public static final String COMSCORE_SITE = "http://de.sitestat.com/obledor/apps-obledor-de/";
    public static final String COMSCORE_PUBLISHER_SECRET = "YOUR_COMSCORE_PUBLISHER_SECRET";

    public static final String INFONLINE_TRACKING_CATEGORY = "ObleDor Android App";
    public static final String COMSCORE_PUBLISHER_ID = "obledor";
    public static final String COMSCORE_APP_NAME = "apps-obledor-de";

    public static final String TRACKING = "tracking";
    public static final String TRACKING_LIST = "tracking_list";


    public static Tracker getTracker(Context context) {
        // Tracking stays on unless "tracking_key" was stored as false.
        // BaseActivity.isTrackingEnabled reads the same key with the same default, so the two must
        // change together.
        boolean enabled = context.getSharedPreferences(TrackingConstants.TRACKING, Context.MODE_PRIVATE).getBoolean("tracking_key", true);
        if (enabled) {
            return new ObledorTracker(context);
        } else {
            return new NoOpTracker();
        }
    }
}
