/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.Timeline (not served here): only
 * the type, as the app's Player.EventListener receives it and does not look into it.
 */
package com.google.android.exoplayer2;

/**
 * The structure of the media being played (windows and periods). Not built by this stand-in.
 */
public abstract class Timeline {
}
