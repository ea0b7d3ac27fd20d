/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (not
 * served here): the constructor the app calls. Nothing is loaded, so nothing is measured.
 */
package com.google.android.exoplayer2.upstream;

/**
 * Estimates the bandwidth from the transfers it is told of.
 */
public class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
