/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.DataSource (not served
 * here): only the factory type the app passes around.
 */
package com.google.android.exoplayer2.upstream;

/**
 * Reads media data.
 */
public interface DataSource {

    /**
     * Makes data sources. None is made by this stand-in, as nothing is loaded.
     */
    interface Factory {
    }
}
