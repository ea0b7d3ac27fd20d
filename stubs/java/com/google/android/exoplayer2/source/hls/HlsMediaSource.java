/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.hls.HlsMediaSource (not
 * served here): its factory as the app calls it. The source keeps its playlist URI; nothing is
 * loaded.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * An HLS stream, given by its playlist (.m3u8).
 */
public final class HlsMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * The event handler and listener are not used, as this stand-in loads nothing.
         */
        public HlsMediaSource createMediaSource(Uri playlistUri, Handler eventHandler, Object eventListener) {
            return new HlsMediaSource(playlistUri, dataSourceFactory);
        }
    }
}
