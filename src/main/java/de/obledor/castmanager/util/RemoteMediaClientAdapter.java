package de.obledor.castmanager.util;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * RemoteMediaClient.Listener with empty bodies, so a subclass overrides only the callbacks it needs.
 */
public class RemoteMediaClientAdapter implements RemoteMediaClient.Listener {

    @Override
    public void onStatusUpdated() {
    }

    @Override
    public void onQueueStatusUpdated() {
    }
}
