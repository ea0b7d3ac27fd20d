/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.C (not served here): the constants
 * the app's player code reads.
 */
package com.google.android.exoplayer2;

/**
 * Shared constants.
 */
public final class C {

    /**
     * A time or duration that is not known, e.g. the duration before the media has been read.
     */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /**
     * Content types returned by {@link com.google.android.exoplayer2.util.Util#inferContentType}.
     */
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Selection flag of a track that is picked without user action.
     */
    public static final int SELECTION_FLAG_DEFAULT = 1;

    /**
     * Format support: the renderer can play the format.
     */
    public static final int FORMAT_HANDLED = 4;

    private C() {
    }
}
