package com.obledor.obledor.daos.caches;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obledor.obledor.utils.handlingerror.ConstantError;
import com.obledor.obledor.utils.handlingerror.ContentError;

/**
 * --
 * saves the Geo value in the shared preferences
 * and is requesting it from there back
 * --
 */
public class LiveCache {

    private Context context;

    public LiveCache(Context context) {
        // Rejected here so that the methods below never run with a null context.
        if (context == null) throw new IllegalArgumentException("Context not null");

        this.context = context;
    }

    /**
     * ===== Geo Shared Preferences =====
     */
    public static final String GEO_KEY = "x-wr-geo";

    /**
     * Stores the geo shared preferences
     *
     * @param cached the geo value
     */
    public void saveGeo(@NonNull String cached) {
        try {
            // Both file and key derive from GEO_KEY: file "x-wr-geo", key "x-wr-geo-key". getGeo
            // must use the same pair.
            context.getSharedPreferences(GEO_KEY, Context.MODE_PRIVATE).edit().putString(
                    GEO_KEY + "-key", cached).apply();
        } catch (NullPointerException | IllegalArgumentException e) {
            // On failure the value is not stored and error 602 is shown rather than thrown.
            ContentError.with(context, ConstantError.CODE_602).show();
        }
    }

    /**
     * Get the geo shared preferences value if exist else the default value, so its not null when provided
     *
     * @return the geo value
     */
    public String getGeo() {
        try {
            // When no value is stored, "geo=de" is returned, matching the fallback in the catch
            // below.
            return context.getSharedPreferences(GEO_KEY, Context.MODE_PRIVATE).getString(
                    GEO_KEY + "-key", "geo=de");
        } catch (NullPointerException | IllegalArgumentException e) {
            Log.e(getClass().getName(), e.getMessage());
            return "geo=de";
        }
    }
}
