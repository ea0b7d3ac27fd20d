/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.TrackGroup (not served here):
 * the members the app reads.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;

/**
 * Tracks that carry the same content in different formats (e.g. the renditions of one video).
 */
public final class TrackGroup {

    /**
     * Number of tracks in the group.
     */
    public final int length;

    private final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackGroup && Arrays.equals(formats, ((TrackGroup) obj).formats);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(formats);
    }
}
