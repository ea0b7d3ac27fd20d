/*
 * Stand-in for the Nielsen App SDK's com.nielsen.app.sdk.AppSdk (not served here): it writes the
 * configuration and the metering calls it is given to the log and sends nothing.
 */
package com.nielsen.app.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * The metering SDK. Every call is only logged, under the tag "AppSdk".
 */
public class AppSdk {

    private static final String TAG = "AppSdk";

    private boolean valid;

    /**
     * Valid when a configuration is given. The notifier is not called.
     */
    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        valid = config != null;
        Log.i(TAG, "init config=" + config);
    }

    public boolean isValid() {
        return valid;
    }

    public void play(JSONObject channelInfo) {
        Log.i(TAG, "play " + channelInfo);
    }

    public void loadMetadata(JSONObject metadata) {
        Log.i(TAG, "loadMetadata " + metadata);
    }

    public void end() {
        Log.i(TAG, "end");
    }

    /**
     * After stop the SDK is no longer valid.
     */
    public void stop() {
        valid = false;
        Log.i(TAG, "stop");
    }
}
