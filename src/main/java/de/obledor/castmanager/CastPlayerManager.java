/*
 * Coordinates a local player UI with playback on a Cast receiver. It registers itself with
 * CastManager for session events: on connect it hands the selected media over to the receiver, and
 * on disconnect it can resume that media locally. selectedMedia and selectedMediaPosition are
 * shared state: setMedia sets them, a progress listener keeps the position current while casting,
 * and they are saved to and restored from a Bundle. The queue methods read CastQueueProvider to
 * choose between loading, inserting, appending or reloading the whole receiver queue. setMedia
 * must come before loadRemoteMedia, and onResume and the instance-state methods must be called
 * from the host's lifecycle.
 */
package de.obledor.castmanager;

import android.os.Bundle;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.obledor.castmanager.util.RemoteMediaClientAdapter;

import java.util.ArrayList;
import java.util.List;

public class CastPlayerManager implements CastSessionManager.OnCastStateListener{

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; both must use the same
     * key for each value.
     */
    public static final String STATE_SELECTED_MEDIA = "state_media";
    public static final String STATE_POSITION = "state_position";
    public static final String STATE_RESUME_DISCONNECT = "state_resume";
    public static final String STATE_SHOW_EXPANDED = "state_expanded";
    /**
     * Set in the constructor from the current session and afterwards only through
     * updatePlaybackLocation, which also switches the player view.
     */
    private PlaybackLocation location;
    private PlaybackState playbackState;
    /**
     * Becomes true on every successful loadRemoteMedia; onCastDisconnected resumes local playback
     * only when it is true and media is still selected.
     */
    private boolean resumeOnDisconnect;
    private CastQueueProvider castQueueProvider;
    private CastManager castManager;
    private PlayerView playerView;
    /**
     * Playback position in milliseconds; it is overwritten by receiver progress updates, so a
     * disconnect resumes near the remote position.
     */
    private long selectedMediaPosition;
    private MediaInfo selectedMedia;
    /**
     * Seconds a queued item is preloaded before the current one ends, passed to setPreloadTime on
     * every item built here.
     */
    private static final int PRELOAD_TIME_S = 20;
    private boolean showExpandedControls;

    /**
     * Registered with a 1000 ms interval in onCastConnected.
     */
    private final RemoteMediaClient.ProgressListener progressListener = new RemoteMediaClient.ProgressListener() {
        @Override
        public void onProgressUpdated(long progression, long totalDuration) {
            selectedMediaPosition = progression;
        }
    };

    /**
     * Launches the expanded controls (if requested) once the remote media session exists, then unregisters itself.
     */
    private RemoteMediaClientAdapter clientAdapter = new RemoteMediaClientAdapter() {

        // Status updates that arrive before the receiver has a media session leave the listener
        // registered; the first one with a session launches the expanded controls if requested and
        // then removes the listener.
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();
            RemoteMediaClient remoteMediaClient = castManager.getCastSession().getRemoteMediaClient();
            if(remoteMediaClient.hasMediaSession()){
                if(showExpandedControls) {
                    playerView.launchExpandedControls();
                }
                remoteMediaClient.removeListener(this);
            }
        }
    };

    /**
     * Registers as a cast-state listener before anything else, so connect and disconnect events
     * reach this object from construction on.
     */
    public CastPlayerManager(CastManager castManager, CastQueueProvider castQueueProvider, PlayerView playerView) {

        this.castQueueProvider = castQueueProvider;
        this.castManager = castManager;
        this.playerView = playerView;
        this.castManager.addOnCastStateListener(this);

        CastSession castSession = castManager.getCastSession();
        if(castSession != null && castSession.isConnected()){
            location = PlaybackLocation.REMOTE;
        } else {
            location = PlaybackLocation.LOCAL;
        }
        playbackState = PlaybackState.PLAYING;
    }

    /**
     * With a null bundle only the view is refreshed; a REMOTE location also stops the local player
     * through updatePlaybackLocation.
     */
    public void onRestoreInstanceState(Bundle bundle){
        if (bundle != null) {
            selectedMedia = bundle.getParcelable(STATE_SELECTED_MEDIA);
            showExpandedControls = bundle.getBoolean(STATE_SHOW_EXPANDED);
            selectedMediaPosition = bundle.getLong(STATE_POSITION);
            resumeOnDisconnect = bundle.getBoolean(STATE_RESUME_DISCONNECT);
        }
        updatePlaybackLocation(location);
        updatePlaybackState(playbackState);
    }

    public void onSaveInstanceState(Bundle outState){
        outState.putBoolean(STATE_RESUME_DISCONNECT, resumeOnDisconnect);
        outState.putLong(STATE_POSITION, selectedMediaPosition);
        outState.putParcelable(STATE_SELECTED_MEDIA, selectedMedia);
        outState.putBoolean(STATE_SHOW_EXPANDED, showExpandedControls);
    }

    @Override
    public void onCastConnecting(CastSession castSession) {
    }

    @Override
    public void onCastConnected(CastSession castSession) {

        // The handoff runs only when media is selected, it is playing locally and the receiver
        // queue is empty, so an existing remote queue is never replaced on connect.
        if (selectedMedia != null && location == PlaybackLocation.LOCAL && castQueueProvider.getCount()==0) {
            updatePlaybackLocation(PlaybackLocation.REMOTE);
            playerView.stop();
            playbackState = PlaybackState.PLAYING;
            if(castSession.getRemoteMediaClient() != null) {
                // One-shot listener that waits for the first queue status, loads the selected
                // media at the last known position with autoplay only if the queue is still empty,
                // and removes itself either way.
                castSession.getRemoteMediaClient().addListener(new RemoteMediaClientAdapter() {
                    @Override
                    public void onQueueStatusUpdated() {
                        super.onQueueStatusUpdated();
                        if (castQueueProvider.getCount() == 0) {
                            loadRemoteMedia(selectedMediaPosition, true);
                        }
                        castSession.getRemoteMediaClient().removeListener(this);
                    }
                });
            }
        }
        // Stops the local player because a session is now connected.
        updatePlaybackState(playbackState);
        if(castSession.getRemoteMediaClient()!=null) {
            castSession.getRemoteMediaClient().addProgressListener(progressListener, 1000);
        }
    }

    @Override
    public void onCastDisconnected() {
        // The receiver is gone, so the state becomes IDLE and the casting UI is hidden before any
        // local resume.
        playbackState = PlaybackState.IDLE;
        updatePlaybackState(playbackState);
        playerView.showCasting(false);

        if (resumeOnDisconnect && selectedMedia!=null) {
            updatePlaybackLocation(PlaybackLocation.LOCAL);
            // The remote position is reused only if the cast queue's current item has the same
            // content ID; otherwise 0 is passed and the player keeps its own stored position.
            if(castQueueProvider.getCurrentItem()!=null && selectedMedia.getContentId().equals(castQueueProvider.getCurrentItem().getMedia().getContentId())) {
                playerView.resume(selectedMedia.getContentId(), selectedMediaPosition);
            } else {
                playerView.resume(selectedMedia.getContentId(), 0);
            }
        }
        // Cleared so that a later connect does not hand stale media over to the receiver.
        selectedMedia = null;
    }

    /**
     * This method has to be called before loadRemoteMedia(), to determine whether to show the player or the MiniController
     */
    public void setShowExpandedControls(boolean showExpandedControls) {
        this.showExpandedControls = showExpandedControls;
    }

    public void setMedia(MediaInfo mediaInfo, long position) {
        selectedMedia = mediaInfo;
        selectedMediaPosition = position;
    }

    /**
     * Three cases: with a live session while playing locally, the handoff is repeated only if the
     * receiver plays other content than the selected media; with a session playing remotely, the
     * local player is stopped; with no session, the view returns to local playback.
     */
    public void onResume() {
        CastSession castSession = castManager.getCastSession();
        if(castSession!=null && !castSession.isDisconnected()) {
            if (castSession.getRemoteMediaClient() != null && location == PlaybackLocation.LOCAL) {
                MediaInfo mediaInfo = castSession.getRemoteMediaClient().getMediaInfo();
                if(selectedMedia!=null && (mediaInfo==null || !mediaInfo.getContentId().equals(selectedMedia.getContentId()))) {
                    onCastConnected(castSession);
                }
            } else if (castSession.isConnected() || castSession.isConnecting()) {
                playerView.stop();
            }
        } else {
            updatePlaybackLocation(PlaybackLocation.LOCAL);
        }
    }

    public void setResumeOnDisconnect(boolean resume){
        resumeOnDisconnect = resume;
    }

    /**
     * Loads the currently set media on the cast device.
     * setMedia has to be properly set beforehand to ensure correct loading.
     * @param position the position to start at
     * @param play true if playback should immediately start
     */
    public boolean loadRemoteMedia(long position, boolean play) {

        CastSession castSession = castManager.getCastSession();
        // Returns false without a session, selected media or media client, and leaves location,
        // position and resumeOnDisconnect unchanged.
        if (castSession == null || selectedMedia == null) {
            return false;
        }

        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return false;
        }
        MediaLoadOptions loadOptions = new MediaLoadOptions.Builder().setAutoplay(play).setPlayPosition(position).build();
        // Removing before adding keeps a single registration of the adapter across repeated loads.
        remoteMediaClient.removeListener(clientAdapter);
        remoteMediaClient.addListener(clientAdapter);
        // A live stream that is already the receiver's current live item is not reloaded, but the
        // method still switches to REMOTE and returns true.
        if(selectedMedia.getStreamType() == MediaInfo.STREAM_TYPE_LIVE) {
            MediaQueueItem currentItem = castQueueProvider.getCurrentItem();
            // A live stream is loaded only if the current remote item is missing, not live or a different stream.
            if(currentItem == null || currentItem.getMedia().getStreamType() != MediaInfo.STREAM_TYPE_LIVE || !selectedMedia.getContentId().equals(currentItem.getMedia().getContentId())) {
                remoteMediaClient.load(selectedMedia, loadOptions);
            }
        } else {
            if (castQueueProvider.getCount() > 0) {
                // With a non-empty queue, the item is inserted before the item whose ID is 1 and
                // played from the given position, and the queue is set to repeat all.
                remoteMediaClient.queueInsertAndPlayItem(new MediaQueueItem.Builder(selectedMedia)
                                .setAutoplay(play)
                                .setPreloadTime(PRELOAD_TIME_S).build(),
                        1, position, null);
                remoteMediaClient.queueSetRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_ALL, null);

            } else {
                remoteMediaClient.load(selectedMedia, loadOptions);
            }
        }
        // Runs after every branch, so a successful call always marks remote playback and arms
        // resumeOnDisconnect.
        updatePlaybackLocation(PlaybackLocation.REMOTE);
        this.selectedMediaPosition = position;
        this.resumeOnDisconnect = true;
        return true;
    }

    /**
     * Queues a single media item directly after the current item, or loads it if the queue is empty.
     * @param mediaInfo item to queue
     */
    public void queueNext(final MediaInfo mediaInfo) {
        // Returns silently when the client is not ready, when the queue holds exactly 50 items, or
        // when the item at index 1 already has the same content ID; an empty queue simply loads
        // the media from position 0.
        if(!castManager.isCastReady()) {
            return;
        } else if(castQueueProvider.getCount()==0) {//just load
            setMedia(mediaInfo, 0);
            loadRemoteMedia(0, true);
            return;
        } else if(castQueueProvider.getCount() == 50) {
            return;
        } else if(castQueueProvider.getCount() >= 2) {
            if (castQueueProvider.getItem(1).getMedia().getContentId().equals(mediaInfo.getContentId())) {
                return;
            }
        }
        CastSession castSession = castManager.getCastSession();
        MediaQueueItem item = new MediaQueueItem.Builder(mediaInfo)
                .setAutoplay(true)
                .setPreloadTime(PRELOAD_TIME_S).build();
        MediaQueueItem[] newItems = new MediaQueueItem[]{item};
        castSession.getRemoteMediaClient().queueSetRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_ALL, null);
        // Inserts the item right after the current one. Example: with three items and the current
        // one at position 1, it goes before the item at position 2; at position 2, the last, it is
        // appended.
        int currentId = castQueueProvider.getCurrentItemId();
        int currentPosition = castQueueProvider.getPositionByItemId(currentId);

        if(currentPosition == castQueueProvider.getCount()-1) { //is last item
            castSession.getRemoteMediaClient().queueAppendItem(item, null);
        } else {
            int nextId = castQueueProvider.getItem(currentPosition+1).getItemId();
            castSession.getRemoteMediaClient().queueInsertItems(newItems, nextId, null);
        }
    }

    /**
     * Appends multiple media items that are not yet in the queue, or loads them as a new queue if it is empty.
     * @param mediaInfoList MediaInfo items to append
     */
    public void queueAppend(final List<MediaInfo> mediaInfoList) {
        if(!castManager.isCastReady()) {
            return;
        }
        RemoteMediaClient client = castManager.getCastSession().getRemoteMediaClient();
        List<MediaQueueItem> queueItemList = castQueueProvider.getItems();
        List<MediaQueueItem> newQueueItems = new ArrayList<>();
        // An item is skipped when the receiver queue already has its content ID.
        for(MediaInfo mediaInfo : mediaInfoList) {
            boolean alreadyInList = false;
            for(int i = 0; i<queueItemList.size(); i++) {
                if(queueItemList.get(i).getMedia().getContentId().equals(mediaInfo.getContentId())) {
                    alreadyInList = true;
                    break;
                }
            }
            if(!alreadyInList) {
                MediaQueueItem item = new MediaQueueItem.Builder(mediaInfo).setAutoplay(true).setPreloadTime(PRELOAD_TIME_S).build();
                newQueueItems.add(item);
            }
        }
        if(castQueueProvider.getCount()>0) {
            // Passing INVALID_ITEM_ID as the insert-before ID adds the new items at the end of the
            // queue.
            client.queueInsertItems(newQueueItems.toArray(new MediaQueueItem[newQueueItems.size()]), MediaQueueItem.INVALID_ITEM_ID, null);
        } else {
            // An empty receiver queue is replaced by the new items, starting at index 0 with
            // repeat-all.
            client.queueLoad(newQueueItems.toArray(new MediaQueueItem[newQueueItems.size()]), 0, MediaStatus.REPEAT_MODE_REPEAT_ALL, null);
        }
    }

    /**
     * Appends a single media item to the queue; the whole queue is rebuilt if it is detached.
     * @param mediaInfo item to append
     */
    public void queue(final MediaInfo mediaInfo) {
        // Returns without change when the client is not ready, the queue holds exactly 50 items,
        // or the content ID is already queued.
        if(!castManager.isCastReady()) {
            return;
        } else if(castQueueProvider.getCount() == 50) {
            return;
        }

        List<MediaQueueItem> queueItems = castQueueProvider.getItems();
        for(int i = 0; i<queueItems.size(); i++) {
            if(queueItems.get(i).getMedia().getContentId().equals(mediaInfo.getContentId())) {
                return;
            }
        }
        final RemoteMediaClient client = castManager.getCastSession().getRemoteMediaClient();
        client.queueSetRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_ALL, null);
        MediaQueueItem item = new MediaQueueItem.Builder(mediaInfo)
                .setAutoplay(true)
                .setPreloadTime(PRELOAD_TIME_S).build();
        MediaQueueItem[] newItems = new MediaQueueItem[]{item};
        // For a detached queue, queueLoad replaces the receiver queue with the array from
        // rebuildQueueAndAppend and starts at index getCount().
        if(castQueueProvider.isQueueDetached() && castQueueProvider.getCount() > 0) {
            MediaQueueItem[] newQueueItems = CastQueueProvider.rebuildQueueAndAppend(castQueueProvider.getItems(), item);
            client.queueLoad(newQueueItems, castQueueProvider.getCount(), MediaStatus.REPEAT_MODE_REPEAT_ALL, null);
        } else if(castQueueProvider.getCount() == 0) {
            client.queueLoad(newItems, 0, MediaStatus.REPEAT_MODE_REPEAT_ALL, null);
        } else {
            client.queueAppendItem(item, null);
        }
    }

    /**
     * Swaps which components are visible
     * @param location the new playback location
     */
    private void updatePlaybackLocation(PlaybackLocation location) {
        this.location = location;
        if (location == PlaybackLocation.LOCAL) {
            playerView.showCasting(false);
        } else {
            playerView.showCasting(true);
            playerView.stop();
        }
    }

    private void updatePlaybackState(PlaybackState state) {
        // Stops the local player whenever a session is connected or connecting, and does nothing
        // otherwise.
        CastSession castSession = castManager.getCastSession();
        boolean isPlaying = false;
        if(castSession!= null && castSession.isConnected() || castSession!=null && castSession.isConnecting()) {
            isPlaying = true;
        }

        if(isPlaying) {
            playerView.stop();
        }
    }


    /**
     *
     * Callbacks the player UI has to implement
     */
    public interface PlayerView {
        /**
         * Stops playback
         */
        void stop();

        void pause();

        /**
         * onCastDisconnected passes the content ID, and passes a position of 0 when the remote
         * position does not belong to that content.
         */
        void resume(String url, long resumePosition);

        /**
         * Opens the PlayerControls
         */
        void launchExpandedControls();

        /**
         * Called with true when playback moves to the receiver and with false when it returns to
         * the local player.
         */
        void showCasting(boolean isCasting);
    }

    /**
     *
     * Enum representing playback state of the Player
     */
    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }

    /**
     *
     * Enum representing location of playback
     */
    public enum PlaybackLocation {
        LOCAL,
        REMOTE
    }
}
