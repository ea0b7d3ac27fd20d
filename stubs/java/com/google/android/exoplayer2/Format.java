/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.Format (not served here): the
 * description of a track, with the two factories and the fields the app uses.
 */
package com.google.android.exoplayer2;

import java.util.List;

/**
 * Describes one track (video rendition, subtitle file, ...).
 */
public final class Format {

    /**
     * Value of a field that is not set.
     */
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final int width;
    public final int height;

    private Format(String id, String sampleMimeType, int width, int height) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
    }

    /**
     * Format of a video track. Codecs, bitrate, input size, frame rate, initialization data and
     * DRM data are not kept by this stand-in, as nothing is decoded.
     */
    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int width, int height, float frameRate,
                                                 List<byte[]> initializationData, Object drmInitData) {
        return new Format(id, sampleMimeType, width, height);
    }

    /**
     * Format of a text track (e.g. WebVTT subtitles). It has no size.
     */
    public static Format createTextSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                int selectionFlags, String language, Object drmInitData,
                                                long subsampleOffsetUs) {
        return new Format(id, sampleMimeType, NO_VALUE, NO_VALUE);
    }
}
