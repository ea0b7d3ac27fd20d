/*
 * Wraps a TrackingCache for the tracking setting.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.caches.TrackingCache;

public class TrackingController {

    private TrackingCache trackingCache;

    public TrackingController (@NonNull Context context) {
        this.trackingCache = new TrackingCache(context);
    }

    public boolean getTracking() {
        // Reports tracking as enabled when there is no cache; otherwise the cache's stored value
        // decides.
        return trackingCache == null || trackingCache.getTracking();
    }

    public void saveTracking(boolean key) {
        // Without a cache the value is silently dropped.
        if (trackingCache != null) {
            trackingCache.saveTracking(key);
        }
    }
}
