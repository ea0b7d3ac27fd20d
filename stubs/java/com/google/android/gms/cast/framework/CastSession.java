/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.CastSession (not served
 * here): the session with the one stand-in receiver and its media client.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * A session with a cast device. Its RemoteMediaClient exists from the moment the session is
 * connected until it has ended.
 */
public class CastSession extends Session {

    private final CastDevice castDevice;
    private RemoteMediaClient remoteMediaClient;

    CastSession(CastDevice castDevice, String sessionId) {
        super(sessionId);
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    /**
     * @return the media client, or null while connecting and after the session has ended
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnecting() || isDisconnected() ? null : remoteMediaClient;
    }

    void onConnected() {
        state = STATE_CONNECTED;
        remoteMediaClient = new RemoteMediaClient();
    }
}
