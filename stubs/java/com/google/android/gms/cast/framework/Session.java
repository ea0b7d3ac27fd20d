/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.Session (not served here):
 * a connection to a receiver and its state.
 */
package com.google.android.gms.cast.framework;

/**
 * A session with a receiver. SessionManager moves it through connecting, connected, disconnecting
 * and disconnected.
 */
public abstract class Session {

    static final int STATE_DISCONNECTED = 0;
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    static final int STATE_DISCONNECTING = 3;

    final String sessionId;
    int state = STATE_DISCONNECTED;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public boolean isDisconnected() {
        return state == STATE_DISCONNECTED;
    }
}
