/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.util.Util (not served here): the
 * helpers the app calls.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

/**
 * Miscellaneous helpers.
 */
public final class Util {

    /**
     * The API level of the device.
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * Version of the library this stands in for, as given in the user agent.
     */
    private static final String LIBRARY_VERSION = "2.8.4";

    private Util() {
    }

    /**
     * The content type from a file name or last path segment: {@link C#TYPE_HLS} for a playlist
     * ending in ".m3u8", else {@link C#TYPE_OTHER}. A null name gives {@link C#TYPE_OTHER}.
     */
    public static int inferContentType(String fileName) {
        if (fileName != null && fileName.toLowerCase(Locale.ROOT).endsWith(".m3u8")) {
            return C.TYPE_HLS;
        }
        return C.TYPE_OTHER;
    }

    /**
     * A user agent of the form "applicationName/appVersion (Linux;Android release)
     * ExoPlayerLib/libraryVersion".
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") "
                + "ExoPlayerLib/" + LIBRARY_VERSION;
    }
}
