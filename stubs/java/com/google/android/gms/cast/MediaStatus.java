/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.MediaStatus (not served here):
 * a snapshot of what the receiver plays (queue, current item).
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

    /**
     * Stand-in plumbing: the receiver builds the snapshot.
     */
    public MediaStatus(List<MediaQueueItem> queueItems, int currentItemId) {
        this.queueItems = Collections.unmodifiableList(queueItems);
        this.currentItemId = currentItemId;
    }

    public List<MediaQueueItem> getQueueItems() {
        return queueItems;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }
}
