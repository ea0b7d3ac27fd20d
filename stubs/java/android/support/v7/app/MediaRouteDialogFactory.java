/*
 * Stand-in for mediarouter-v7's android.support.v7.app.MediaRouteDialogFactory (not served here):
 * makes the controller dialog fragment that the media route button shows while connected.
 */
package android.support.v7.app;

import android.support.annotation.NonNull;

/**
 * Override to show another controller dialog.
 */
public class MediaRouteDialogFactory {

    @NonNull
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new MediaRouteControllerDialogFragment();
    }
}
