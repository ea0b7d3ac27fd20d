/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.util.MimeTypes (not served here):
 * the MIME type the app uses.
 */
package com.google.android.exoplayer2.util;

/**
 * MIME types.
 */
public final class MimeTypes {

    public static final String TEXT_VTT = "text/vtt";

    private MimeTypes() {
    }
}
