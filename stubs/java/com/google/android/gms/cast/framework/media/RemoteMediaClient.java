/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.media.RemoteMediaClient
 * (not served here) together with the stand-in receiver behind it: the receiver keeps what it was
 * asked to play (one media or a queue, with item ids it gives out), the current item, the player
 * state, the repeat mode and the position (counted on the device clock while playing). Every command
 * is carried out at once and then reported to the listeners; progress listeners hear the position
 * with every status and once more when the session ends (no timer).
 */
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the media on the receiver of a connected CastSession.
 */
public class RemoteMediaClient {

    private final List<Listener> listeners = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private final List<MediaQueueItem> queue = new ArrayList<>();
    private int nextItemId = 1;
    private int currentItemId = MediaQueueItem.INVALID_ITEM_ID;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int repeatMode = MediaStatus.REPEAT_MODE_REPEAT_OFF;
    /**
     * Position in milliseconds at {@link #positionTime}.
     */
    private long position;
    private long positionTime;

    /**
     * Stand-in plumbing: made by CastSession when it connects.
     */
    public RemoteMediaClient() {
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * @param periodInMs the interval the real client reports at; here progress comes with every status
     */
    public boolean addProgressListener(ProgressListener listener, long periodInMs) {
        if (listener == null || progressListeners.contains(listener)) {
            return false;
        }
        progressListeners.add(listener);
        return true;
    }

    /**
     * Replaces whatever the receiver holds with this one media.
     */
    public void load(MediaInfo mediaInfo, MediaLoadOptions loadOptions) {
        queue.clear();
        MediaQueueItem item = take(new MediaQueueItem.Builder(mediaInfo).setAutoplay(loadOptions.getAutoplay()).build());
        queue.add(item);
        start(item, loadOptions.getPlayPosition(), loadOptions.getAutoplay());
        sendStatus();
    }

    /**
     * Replaces whatever the receiver holds with these items and starts the one at startIndex.
     */
    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        queue.clear();
        for (MediaQueueItem item : items) {
            queue.add(take(item));
        }
        this.repeatMode = repeatMode;
        if (queue.isEmpty()) {
            currentItemId = MediaQueueItem.INVALID_ITEM_ID;
            playerState = MediaStatus.PLAYER_STATE_IDLE;
        } else {
            MediaQueueItem startItem = queue.get(Math.max(0, Math.min(startIndex, queue.size() - 1)));
            start(startItem, 0, startItem.getAutoplay());
        }
        sendStatus();
    }

    /**
     * @param insertBeforeItemId the item to insert before; INVALID_ITEM_ID (or an unknown id) appends
     */
    public void queueInsertItems(MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData) {
        insert(items, insertBeforeItemId);
        sendStatus();
    }

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        queueInsertItems(new MediaQueueItem[]{item}, MediaQueueItem.INVALID_ITEM_ID, customData);
    }

    /**
     * Inserts the item like queueInsertItems and plays it from playPosition (milliseconds).
     */
    public void queueInsertAndPlayItem(MediaQueueItem item, int insertBeforeItemId, long playPosition, JSONObject customData) {
        MediaQueueItem taken = insert(new MediaQueueItem[]{item}, insertBeforeItemId).get(0);
        start(taken, playPosition, true);
        sendStatus();
    }

    public void queueSetRepeatMode(int repeatMode, JSONObject customData) {
        this.repeatMode = repeatMode;
        sendStatus();
    }

    /**
     * Plays the queue item with this id from its start; an unknown id changes nothing.
     */
    public void queueJumpToItem(int itemId, JSONObject customData) {
        int index = indexOf(itemId);
        if (index >= 0) {
            start(queue.get(index), 0, true);
        }
        sendStatus();
    }

    /**
     * Pauses while playing, plays while paused.
     */
    public void togglePlayback() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position = getApproximateStreamPosition();
            positionTime = SystemClock.elapsedRealtime();
            playerState = MediaStatus.PLAYER_STATE_PAUSED;
        } else if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
            positionTime = SystemClock.elapsedRealtime();
            playerState = MediaStatus.PLAYER_STATE_PLAYING;
        }
        sendStatus();
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    /**
     * @return true while the receiver has a current item
     */
    public boolean hasMediaSession() {
        return currentItemId != MediaQueueItem.INVALID_ITEM_ID;
    }

    /**
     * @return the media of the current item, or null
     */
    public MediaInfo getMediaInfo() {
        int index = indexOf(currentItemId);
        return index < 0 ? null : queue.get(index).getMedia();
    }

    public MediaStatus getMediaStatus() {
        return new MediaStatus(new ArrayList<>(queue), currentItemId);
    }

    /**
     * @return the position in milliseconds, counted on while playing
     */
    public long getApproximateStreamPosition() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            return position + SystemClock.elapsedRealtime() - positionTime;
        }
        return position;
    }

    /**
     * Stand-in plumbing: the receiver sends its first status once the session is connected.
     */
    public void onReceiverConnected() {
        sendStatus();
    }

    /**
     * Stand-in plumbing: the session ends. The last position is reported; with stopCasting the
     * receiver stops and drops its queue.
     */
    public void onReceiverDisconnected(boolean stopCasting) {
        reportProgress();
        if (stopCasting) {
            queue.clear();
            currentItemId = MediaQueueItem.INVALID_ITEM_ID;
            playerState = MediaStatus.PLAYER_STATE_IDLE;
            position = 0;
        }
    }

    private MediaQueueItem take(MediaQueueItem item) {
        return new MediaQueueItem.Builder(item).setItemId(nextItemId++).build();
    }

    private List<MediaQueueItem> insert(MediaQueueItem[] items, int insertBeforeItemId) {
        List<MediaQueueItem> taken = new ArrayList<>();
        for (MediaQueueItem item : items) {
            taken.add(take(item));
        }
        int index = indexOf(insertBeforeItemId);
        queue.addAll(index < 0 ? queue.size() : index, taken);
        return taken;
    }

    private int indexOf(int itemId) {
        if (itemId == MediaQueueItem.INVALID_ITEM_ID) {
            return -1;
        }
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    private void start(MediaQueueItem item, long startPosition, boolean play) {
        currentItemId = item.getItemId();
        position = startPosition;
        positionTime = SystemClock.elapsedRealtime();
        playerState = play ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
    }

    /**
     * A listener removed by an earlier one during the same report is skipped.
     */
    private void sendStatus() {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listeners.contains(listener)) {
                listener.onStatusUpdated();
            }
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listeners.contains(listener)) {
                listener.onQueueStatusUpdated();
            }
        }
        reportProgress();
    }

    private void reportProgress() {
        MediaInfo mediaInfo = getMediaInfo();
        long duration = mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
        long progress = getApproximateStreamPosition();
        for (ProgressListener listener : new ArrayList<>(progressListeners)) {
            listener.onProgressUpdated(progress, duration);
        }
    }

    /**
     * Told when the receiver reports a new media status or a new queue.
     */
    public interface Listener {

        void onStatusUpdated();

        void onQueueStatusUpdated();
    }

    /**
     * Told the playback position.
     */
    public interface ProgressListener {

        /**
         * @param progressMs position in milliseconds
         * @param durationMs duration of the current media
         */
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
