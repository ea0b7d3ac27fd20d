/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
 * (not served here): the constructor the app calls. It keeps what it was given.
 */
package com.google.android.exoplayer2.upstream;

/**
 * Makes data sources that read over HTTP with the given user agent.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;
    private final DefaultBandwidthMeter listener;

    /**
     * @param listener told of the transfers; may be null
     */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
