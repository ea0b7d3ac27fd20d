/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.CastStateListener (not
 * served here).
 */
package com.google.android.gms.cast.framework;

/**
 * Told of every change of CastContext's cast state.
 */
public interface CastStateListener {

    /**
     * @param newState one of the {@link CastState} values
     */
    void onCastStateChanged(int newState);
}
