/*
 * Keeps one Start object in the shared preferences file "start" under the key "start-key" through
 * SharedPreferencesAction, so views have something to load after a restart.
 */
package com.obledor.obledor.daos.caches;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.objs.Start;
import com.obledor.obledor.utils.actions.SharedPreferencesAction;

/**
 * --
 * caches the StartObj so on restarting the views has something to load
 * --
 */
public class StartCache {

    /**
     * Reads the same file and key that saveStartToCached writes, so the two names must change
     * together.
     */
    public static Start getStartFromCached(@NonNull Context mContext) {
        return SharedPreferencesAction.restore(mContext, "start", "start-key", Start.class);
    }

    public static void saveStartToCached(@NonNull Start start, @NonNull Context mContext) {
        SharedPreferencesAction.apply(mContext, start, "start", "start-key");
    }

    /**
     * Passes only the file name "start", not the key.
     */
    public static void refreshStartCache(@NonNull Context mContext) {
        SharedPreferencesAction.clear(mContext, "start");
    }
}
