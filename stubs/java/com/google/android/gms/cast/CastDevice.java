/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.CastDevice (not served here):
 * the one stand-in receiver, known by its name.
 */
package com.google.android.gms.cast;

/**
 * A cast receiver device.
 */
public class CastDevice {

    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
