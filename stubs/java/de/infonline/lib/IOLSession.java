/*
 * Stand-in for the INFOnline IOL SDK's de.infonline.lib.IOLSession (not served here): it writes
 * the session calls and events it is given to the log and sends nothing.
 */
package de.infonline.lib;

import android.content.Context;
import android.util.Log;

/**
 * The measuring session. Events are only logged, under the tag "IOLSession".
 */
public final class IOLSession {

    private static final String TAG = "IOLSession";

    private static String offerIdentifier;

    private IOLSession() {
    }

    public static void initIOLSession(Context context, String offerIdentifier, boolean debug) {
        IOLSession.offerIdentifier = offerIdentifier;
        Log.i(TAG, "init offer=" + offerIdentifier + " debug=" + debug);
    }

    public static void onActivityStart() {
        Log.i(TAG, "activity start (offer=" + offerIdentifier + ")");
    }

    public static void onActivityStop() {
        Log.i(TAG, "activity stop (offer=" + offerIdentifier + ")");
    }

    public static void logEvent(IOLEventType type, String category, String comment) {
        Log.i(TAG, "event " + type + " category=" + category + " comment=" + comment);
    }
}
