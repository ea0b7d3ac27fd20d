/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.TrackGroupArray (not served
 * here): the members the app reads.
 */
package com.google.android.exoplayer2.source;

import java.util.Arrays;

/**
 * The track groups of one renderer. Equal when the groups are equal, so it can key the
 * selection overrides.
 */
public final class TrackGroupArray {

    /**
     * Number of groups.
     */
    public final int length;

    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackGroupArray && Arrays.equals(trackGroups, ((TrackGroupArray) obj).trackGroups);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(trackGroups);
    }
}
