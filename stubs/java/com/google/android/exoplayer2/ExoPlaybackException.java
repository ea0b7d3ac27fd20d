/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.ExoPlaybackException (not served
 * here): only the type, as the app's Player.EventListener receives it.
 */
package com.google.android.exoplayer2;

/**
 * A playback failure. This stand-in decodes nothing, so it never raises one.
 */
public final class ExoPlaybackException extends Exception {
}
