/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.trackselection.TrackSelection (not
 * served here): only the factory type the app passes around.
 */
package com.google.android.exoplayer2.trackselection;

/**
 * The choice among the tracks of one group.
 */
public interface TrackSelection {

    /**
     * Makes track selections. Nothing is selected by this stand-in, as nothing is decoded.
     */
    interface Factory {
    }
}
