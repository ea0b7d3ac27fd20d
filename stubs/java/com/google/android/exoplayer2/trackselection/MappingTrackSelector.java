/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.trackselection.MappingTrackSelector
 * (not served here): the mapped track info the app reads.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * A track selector that first maps the tracks of the media to the player's renderers.
 */
public abstract class MappingTrackSelector {

    private MappedTrackInfo currentMappedTrackInfo;

    /**
     * The tracks as last mapped, or null before the player has mapped any.
     */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /**
     * Called by the stand-in player once it is prepared.
     */
    public final void onTracksMapped(MappedTrackInfo mappedTrackInfo) {
        this.currentMappedTrackInfo = mappedTrackInfo;
    }

    /**
     * Per renderer: its track groups and, per track, whether the renderer can play it.
     */
    public static final class MappedTrackInfo {

        private final TrackGroupArray[] trackGroups;
        private final int[][][] formatSupport;

        /**
         * @param trackGroups   the track groups, by renderer index
         * @param formatSupport the format support (e.g. {@link com.google.android.exoplayer2.C#FORMAT_HANDLED}),
         *                      by renderer, group and track index
         */
        public MappedTrackInfo(TrackGroupArray[] trackGroups, int[][][] formatSupport) {
            this.trackGroups = trackGroups;
            this.formatSupport = formatSupport;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return formatSupport[rendererIndex][groupIndex][trackIndex];
        }
    }
}
