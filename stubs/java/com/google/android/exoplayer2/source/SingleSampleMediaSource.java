/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.SingleSampleMediaSource (not
 * served here): its factory as the app calls it. The source keeps its URI, format and duration;
 * nothing is loaded.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A file loaded as one sample of the given format, e.g. a WebVTT subtitle file.
 */
public final class SingleSampleMediaSource implements MediaSource {

    private final Uri uri;
    private final Format format;
    private final long durationUs;
    private final DataSource.Factory dataSourceFactory;

    private SingleSampleMediaSource(Uri uri, Format format, long durationUs, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.format = format;
        this.durationUs = durationUs;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(uri, format, durationUs, dataSourceFactory);
        }
    }
}
