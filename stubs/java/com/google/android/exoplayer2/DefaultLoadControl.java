/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.DefaultLoadControl (not served
 * here): the constructor the app calls. Nothing is buffered, as nothing is loaded.
 */
package com.google.android.exoplayer2;

/**
 * Decides how much media a player buffers.
 */
public class DefaultLoadControl {

    public DefaultLoadControl() {
    }
}
