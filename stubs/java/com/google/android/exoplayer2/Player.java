/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.Player (not served here): the
 * playback states and the listener interface the app implements.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A media player.
 */
public interface Player {

    /**
     * No media prepared, or the player was released.
     */
    int STATE_IDLE = 1;

    /**
     * Media prepared, but not yet able to play from the current position.
     */
    int STATE_BUFFERING = 2;

    /**
     * Able to play at once. It plays when playWhenReady is set.
     */
    int STATE_READY = 3;

    /**
     * The end of the media was reached.
     */
    int STATE_ENDED = 4;

    /**
     * Receives the player's events on the thread that created the player.
     */
    interface EventListener {

        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        /**
         * Called when playWhenReady or the playback state changes.
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        /**
         * Called when a seek has been carried out.
         */
        void onSeekProcessed();
    }
}
