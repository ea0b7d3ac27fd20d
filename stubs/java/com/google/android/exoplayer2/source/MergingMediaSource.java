/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.MergingMediaSource (not
 * served here): the constructor the app calls. It keeps the merged sources.
 */
package com.google.android.exoplayer2.source;

/**
 * Plays several sources side by side as one, e.g. a video and its subtitle file.
 */
public final class MergingMediaSource implements MediaSource {

    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }
}
