/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.CastState (not served
 * here): the states CastContext.getCastState() reports.
 */
package com.google.android.gms.cast.framework;

/**
 * Cast states: no receiver found yet, receiver found but not connected, connecting, connected.
 */
public final class CastState {

    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;

    private CastState() {
    }
}
