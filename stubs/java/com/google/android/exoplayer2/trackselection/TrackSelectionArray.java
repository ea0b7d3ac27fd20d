/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.trackselection.TrackSelectionArray
 * (not served here): only the type, as the app's Player.EventListener receives it.
 */
package com.google.android.exoplayer2.trackselection;

/**
 * The track selections of all renderers.
 */
public final class TrackSelectionArray {
}
