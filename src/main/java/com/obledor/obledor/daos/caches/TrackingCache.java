package com.obledor.obledor.daos.caches;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * --
 * saves the separate trackin value in the shared preferences
 * and is requesting if from there back
 * --
 */
public class TrackingCache {

    private Context context;

    /**
     * No null check here. A null context throws NullPointerException inside each method, which is
     * caught there.
     */
    public TrackingCache(Context context) {
        this.context = context;
    }

    /**
     * ===== Tracking Shared Preferences =====
     */
    private static final String TRACKING_KEY = "tracking";

    /**
     * Stores the Tracking Bool value to the shared preferences
     *
     * @param cached the tracking boolean value
     */
    public void saveTracking(@NonNull boolean cached) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(TRACKING_KEY, Context.MODE_PRIVATE).edit();
            // Clearing first leaves the "tracking" file holding only this one boolean.
            editor.clear();
            // The key is "tracking_key", with an underscore, unlike the dash used in LiveCache.
            editor.putBoolean(TRACKING_KEY + "_key", cached);
            editor.apply();
        } catch (NullPointerException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the Tracking Bool Shared Preferences value if exist
     *
     * @return the tracking bool, or - if nothing could found - true as default value
     */
    public boolean getTracking() {
        try {
            return context.getSharedPreferences(TRACKING_KEY, Context.MODE_PRIVATE).getBoolean(
                    TRACKING_KEY + "_key", true);
        } catch (NullPointerException | IllegalArgumentException e) {
            e.printStackTrace();
            // The default is true both when no value is stored and when reading fails.
            return true;
        }
    }
}
