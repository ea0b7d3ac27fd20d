/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.SimpleExoPlayer (not served here):
 * a player that decodes nothing. It keeps the media source it was given, playWhenReady, volume,
 * position and playback state, and tells its listeners of every change, so the app's player code
 * runs through it.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player. prepare moves it to {@link #STATE_BUFFERING} and, on the next turn of its looper,
 * to {@link #STATE_READY}. While ready and playWhenReady is set, the position advances with the
 * clock. The duration stays {@link C#TIME_UNSET}, as the media is never read.
 * <p>
 * Listeners are called through the looper the player was created on, never from inside the
 * calling method, so a listener added right after prepare still sees the state changes.
 */
public class SimpleExoPlayer implements Player {

    private final DefaultTrackSelector trackSelector;
    private final Handler handler;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private float volume = 1f;
    private boolean released;

    /**
     * Position in ms at the clock time positionClockMs. It is only re-read from the clock while
     * playing.
     */
    private long positionMs;
    private long positionClockMs;

    SimpleExoPlayer(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                    DefaultLoadControl loadControl) {
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Keeps the source and plays it from position 0: buffering at once, ready on the next turn
     * of the looper. The track selector then gets the mapped tracks of one renderer (index 0),
     * which are empty as nothing is read.
     */
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        positionMs = 0;
        positionClockMs = SystemClock.elapsedRealtime();
        setPlaybackState(STATE_BUFFERING);
        final MediaSource prepared = mediaSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && SimpleExoPlayer.this.mediaSource == prepared && playbackState == STATE_BUFFERING) {
                    trackSelector.onTracksMapped(new MappingTrackSelector.MappedTrackInfo(
                            new TrackGroupArray[] {new TrackGroupArray()}, new int[1][0][]));
                    setPlaybackState(STATE_READY);
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        notifyPlayerStateChanged();
    }

    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        this.positionMs = Math.max(0, positionMs);
        this.positionClockMs = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    /**
     * Position in ms. It advances only while ready with playWhenReady set.
     */
    public long getCurrentPosition() {
        if (playWhenReady && playbackState == STATE_READY) {
            return positionMs + (SystemClock.elapsedRealtime() - positionClockMs);
        }
        return positionMs;
    }

    /**
     * Always {@link C#TIME_UNSET}: the media is never read, so its length is unknown.
     */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    /**
     * 0 is silent, 1 full volume. Only kept, as nothing is played out.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Drops the source and all listeners and pending events. The player is unusable afterwards.
     */
    public void release() {
        if (released) {
            return;
        }
        holdPosition();
        released = true;
        playbackState = STATE_IDLE;
        mediaSource = null;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        holdPosition();
        this.playbackState = playbackState;
        notifyPlayerStateChanged();
    }

    /**
     * Freezes the running position before playWhenReady or the state changes.
     */
    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionClockMs = SystemClock.elapsedRealtime();
    }

    private void notifyPlayerStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int playbackState = this.playbackState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        });
    }
}
