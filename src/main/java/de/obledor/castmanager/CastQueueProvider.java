package de.obledor.castmanager;

import android.content.Context;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.obledor.castmanager.util.CastUtils;
import de.obledor.castmanager.util.RemoteMediaClientAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App-wide mirror of the receiver's queue, fed by the status updates of the current session's
 * RemoteMediaClient. A new session starts with an empty queue. When the session ends, the last
 * known queue is kept (so the current item can still be compared) and counts as detached: the
 * receiver no longer holds it.
 */
public class CastQueueProvider implements CastSessionManager.OnCastStateListener {

    private static CastQueueProvider instance;

    private Context context;
    private List<MediaQueueItem> items = new ArrayList<>();
    private List<OnQueueDataChangedListener> queueDataChangedListeners = new ArrayList<>();
    private int currentItemId = MediaQueueItem.INVALID_ITEM_ID;
    private boolean queueDetached;
    private RemoteMediaClient remoteMediaClient;
    private RemoteMediaClientAdapter clientAdapter = new RemoteMediaClientAdapter() {
        @Override
        public void onStatusUpdated() {
            syncWithReceiver();
        }

        @Override
        public void onQueueStatusUpdated() {
            syncWithReceiver();
        }
    };

    private CastQueueProvider(Context context) {
        this.context = context;
        // Without Cast support the queue simply stays empty.
        if (CastUtils.isCastAvailable(context)) {
            SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
            sessionManager.addSessionManagerListener(new CastSessionManager(this), CastSession.class);
            CastSession castSession = sessionManager.getCurrentCastSession();
            if (castSession != null && castSession.isConnected()) {
                onCastConnected(castSession);
            }
        }
    }

    /**
     * One instance per application.
     */
    public static synchronized CastQueueProvider getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new CastQueueProvider(applicationContext);
        }
        return instance;
    }

    /**
     * Copies the items (without their item ids, which the receiver gives out again) and appends
     * item, for reloading a detached queue in one go.
     */
    public static MediaQueueItem[] rebuildQueueAndAppend(List<MediaQueueItem> items, MediaQueueItem item) {
        MediaQueueItem[] rebuiltItems = new MediaQueueItem[items.size() + 1];
        for (int i = 0; i < items.size(); i++) {
            MediaQueueItem oldItem = items.get(i);
            rebuiltItems[i] = new MediaQueueItem.Builder(oldItem.getMedia())
                    .setAutoplay(oldItem.getAutoplay())
                    .setPreloadTime(oldItem.getPreloadTime())
                    .build();
        }
        rebuiltItems[items.size()] = item;
        return rebuiltItems;
    }

    @Override
    public void onCastConnecting(CastSession castSession) {
        items.clear();
        currentItemId = MediaQueueItem.INVALID_ITEM_ID;
        queueDetached = false;
        notifyQueueDataChanged();
    }

    @Override
    public void onCastConnected(CastSession castSession) {
        detachClient();
        remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient != null) {
            remoteMediaClient.addListener(clientAdapter);
            syncWithReceiver();
        }
    }

    @Override
    public void onCastDisconnected() {
        detachClient();
        queueDetached = !items.isEmpty();
        notifyQueueDataChanged();
    }

    public int getCount() {
        return items.size();
    }

    public List<MediaQueueItem> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    public MediaQueueItem getItem(int position) {
        return items.get(position);
    }

    /**
     * @return the item the receiver plays, or null
     */
    public MediaQueueItem getCurrentItem() {
        int position = getPositionByItemId(currentItemId);
        return position < 0 ? null : items.get(position);
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    /**
     * @return the position of the item with this id, or -1
     */
    public int getPositionByItemId(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return true if the items here are no longer held by the receiver
     */
    public boolean isQueueDetached() {
        return queueDetached;
    }

    public void addOnQueueDataChangedListener(OnQueueDataChangedListener listener) {
        if (!queueDataChangedListeners.contains(listener)) {
            queueDataChangedListeners.add(listener);
        }
    }

    public void removeOnQueueDataChangedListener(OnQueueDataChangedListener listener) {
        queueDataChangedListeners.remove(listener);
    }

    /**
     * Takes the receiver's queue. A receiver without a queue leaves the known items in place, marked
     * as detached.
     */
    private void syncWithReceiver() {
        MediaStatus mediaStatus = remoteMediaClient == null ? null : remoteMediaClient.getMediaStatus();
        if (mediaStatus != null && !mediaStatus.getQueueItems().isEmpty()) {
            items = new ArrayList<>(mediaStatus.getQueueItems());
            currentItemId = mediaStatus.getCurrentItemId();
            queueDetached = false;
        } else {
            queueDetached = !items.isEmpty();
        }
        notifyQueueDataChanged();
    }

    private void detachClient() {
        if (remoteMediaClient != null) {
            remoteMediaClient.removeListener(clientAdapter);
            remoteMediaClient = null;
        }
    }

    private void notifyQueueDataChanged() {
        for (OnQueueDataChangedListener listener : new ArrayList<>(queueDataChangedListeners)) {
            listener.onQueueDataChanged();
        }
    }

    /**
     * Told whenever the mirrored queue or its current item may have changed.
     */
    public interface OnQueueDataChangedListener {

        void onQueueDataChanged();
    }
}
