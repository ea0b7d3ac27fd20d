/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.MediaSource (not served
 * here): the type of what a player is prepared with.
 */
package com.google.android.exoplayer2.source;

/**
 * Media a player can be prepared with. The stand-in sources only keep where their media is.
 */
public interface MediaSource {
}
