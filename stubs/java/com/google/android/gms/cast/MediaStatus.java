/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.MediaStatus (not served here):
 * a snapshot of what the receiver plays (queue, current item, player state, position, repeat mode).
 */
package com.google.android.gms.cast;

import java.util.Collections;
import java.util.List;

/**
 * The receiver's status at one moment, as RemoteMediaClient.getMediaStatus() reports it.
 */
public class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    public static final int REPEAT_MODE_REPEAT_OFF = 0;
    public static final int REPEAT_MODE_REPEAT_ALL = 1;

    private final List<MediaQueueItem> queueItems;
    private final int currentItemId;
    private final int playerState;
    private final long streamPosition;
    private final int queueRepeatMode;

    /**
     * Stand-in plumbing: the receiver builds the snapshot.
     */
    public MediaStatus(List<MediaQueueItem> queueItems, int currentItemId, int playerState,
                       long streamPosition, int queueRepeatMode) {
        this.queueItems = Collections.unmodifiableList(queueItems);
        this.currentItemId = currentItemId;
        this.playerState = playerState;
        this.streamPosition = streamPosition;
        this.queueRepeatMode = queueRepeatMode;
    }

    public List<MediaQueueItem> getQueueItems() {
        return queueItems;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public int getPlayerState() {
        return playerState;
    }

    /**
     * @return the position in milliseconds when the snapshot was taken
     */
    public long getStreamPosition() {
        return streamPosition;
    }

    public int getQueueRepeatMode() {
        return queueRepeatMode;
    }
}
