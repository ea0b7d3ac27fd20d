/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.PlaybackParameters (not served
 * here): only the type, as the app's Player.EventListener receives it and does not look into it.
 */
package com.google.android.exoplayer2;

/**
 * Speed and pitch of playback. Not changed by this stand-in.
 */
public final class PlaybackParameters {
}
