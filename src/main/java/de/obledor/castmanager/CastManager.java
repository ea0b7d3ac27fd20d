/*
 * Wraps the shared Cast context and turns session events into callbacks for any number of
 * listeners. When Cast is available, the constructor gets the session manager and builds a
 * CastSessionManager that is given this object, and this class passes each connecting, connected
 * and disconnected callback on to its registered listeners. onResume and onPause register and
 * unregister that session listener and an overlay cast-state listener, so they must be called in
 * pairs from the activity lifecycle. The connected device's friendly name is cached between
 * connect and disconnect. Without Cast every query returns null, false or an empty name.
 */
package de.obledor.castmanager;

import android.app.Activity;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;

import de.obledor.castmanager.util.CastUtils;

import java.util.ArrayList;
import java.util.List;

public class CastManager implements CastSessionManager.OnCastStateListener {
    private CastSessionManager castSessionManager;
    private Activity activity;
    private CastContext castContext;
    private SessionManager sessionManager;
    private String castName;
    /**
     * Listeners are notified in the order they were added; addOnCastStateListener keeps out
     * entries that are already present by equals.
     */
    private List<CastSessionManager.OnCastStateListener> castStateListeners;
    private CastOverlayHandler castOverlayHandler;
    /**
     * Fires only while registered, between onResume and onPause; it shows the intro overlay when
     * the state becomes NOT_CONNECTED and a handler is set that reports it can show.
     */
    private CastStateListener castStateForOverlayListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int newState) {
            if (castOverlayHandler!=null && newState == CastState.NOT_CONNECTED) {
                if (castOverlayHandler.canShowOverlay()) {
                    castOverlayHandler.showOverlay();
                }
            }
        }
    };

    /**
     * When Cast is unavailable, castContext, sessionManager and castSessionManager stay null, and
     * every method that checks sessionManager first does nothing or reports no session.
     */
    public CastManager(Activity activity) {
        this.activity = activity;
        castStateListeners = new ArrayList<>();
        if (CastUtils.isCastAvailable(activity)) {
            castContext = CastContext.getSharedInstance(activity);
            sessionManager = castContext.getSessionManager();
            castSessionManager = new CastSessionManager(this);
        }
    }

    @Override
    public void onCastConnecting(CastSession castSession) {
        for (CastSessionManager.OnCastStateListener stateListener : castStateListeners) {
            stateListener.onCastConnecting(castSession);
        }
    }

    @Override
    public void onCastConnected(CastSession castSession) {
        // Caches the name so getName does not have to query the session again while connected.
        castName = castSession.getCastDevice().getFriendlyName();
        for (CastSessionManager.OnCastStateListener stateListener : castStateListeners) {
            stateListener.onCastConnected(castSession);
        }
    }

    @Override
    public void onCastDisconnected() {
        // Clearing the cache makes the next getName call read the name from a live session or
        // return an empty string.
        castName = null;
        for (CastSessionManager.OnCastStateListener stateListener : castStateListeners) {
            stateListener.onCastDisconnected();
        }
    }

    /**
     * castContext is non-null whenever sessionManager is, because both are set together in the
     * constructor.
     */
    public void onPause() {
        if (sessionManager != null) {
            sessionManager.removeSessionManagerListener(castSessionManager, CastSession.class);
            castContext.removeCastStateListener(castStateForOverlayListener);
        }
    }

    public void onResume() {
        if (sessionManager != null) {
            sessionManager.addSessionManagerListener(castSessionManager, CastSession.class);
            castContext.addCastStateListener(castStateForOverlayListener);
        }
    }

    /**
     * Fills the cache lazily, for example after this manager was created while a session was
     * already connected; when nothing is connected it returns "" instead of null.
     */
    public String getName() {
        if (castName == null) {
            castName = isCastConnected() ? getCastSession().getCastDevice().getFriendlyName() : null;
        }
        return castName == null ? "" : castName;
    }

    public boolean isCastConnecting() {
        CastSession castSession = getCastSession();
        return castSession != null && castSession.isConnecting();
    }

    public boolean isCastConnected() {
        CastSession castSession = getCastSession();
        return castSession != null && castSession.isConnected();
    }

    public boolean isCastDisconnected() {
        // Also true when Cast is unavailable, because getCastSession then returns null.
        return !isCastConnected() && !isCastConnecting();
    }

    /**
     * Requires a remote media client as well as a connection; the player manager's queue methods
     * check this before touching the client.
     */
    public boolean isCastReady() {
        CastSession castSession = getCastSession();
        return castSession!=null && castSession.isConnected() && castSession.getRemoteMediaClient()!=null;
    }

    public CastSession getCastSession() {
        return sessionManager == null ? null : sessionManager.getCurrentCastSession();
    }

    public void addOnCastStateListener(CastSessionManager.OnCastStateListener castStateListener) {
        if (!castStateListeners.contains(castStateListener)) {
            castStateListeners.add(castStateListener);
        }
    }

    public void removeOnCastStateListener(CastSessionManager.OnCastStateListener castStateListener) {
        castStateListeners.remove(castStateListener);
    }

    public void setCastOverlayHandler(CastOverlayHandler castOverlayHandler) {
        this.castOverlayHandler = castOverlayHandler;
    }

    /**
     * Shows a cast introduction overlay when the cast state allows it.
     */
    public interface CastOverlayHandler {
        /**
         * @return true if the overlay is ready for display, false if it isn't
         */
        boolean canShowOverlay();

        void showOverlay();
    }

}
