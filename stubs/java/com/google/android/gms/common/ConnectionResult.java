/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served here):
 * the result code the app compares against.
 */
package com.google.android.gms.common;

/**
 * Result codes of the Play services availability check.
 */
public class ConnectionResult {

    /**
     * Play services are present and usable.
     */
    public static final int SUCCESS = 0;
}
