/*
 * Stand-in for the Nielsen App SDK's com.nielsen.app.sdk.IAppNotifier (not served here): the
 * callback the app implements.
 */
package com.nielsen.app.sdk;

/**
 * Receives the SDK's status events.
 */
public interface IAppNotifier {

    void onAppSdkEvent(long timestamp, int code, String description);
}
