/*
 * Forwards each SessionManager callback to one OnCastStateListener, reducing the session lifecycle
 * to three states. Starting and resuming become connecting. Started and resumed become connected.
 * Start failure, resume failure and ended become disconnected. Ending and suspension are ignored,
 * so a suspended session keeps whatever state the listener last saw until it resumes or ends.
 */
package de.obledor.castmanager;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Translates the session events of the Cast SessionManager into the three cast states the app
 * cares about: connecting, connected and disconnected.
 */
public class CastSessionManager implements SessionManagerListener<CastSession> {

    /**
     * Must be non-null, because every mapped callback calls it without a check.
     */
    private OnCastStateListener castStateListener;

    public CastSessionManager(OnCastStateListener castStateListener) {
        this.castStateListener = castStateListener;
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
        castStateListener.onCastConnecting(castSession);
    }

    @Override
    public void onSessionStarted(CastSession castSession, String sessionId) {
        castStateListener.onCastConnected(castSession);
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int error) {
        // A listener can see connecting followed directly by disconnected, with no connected state
        // between.
        castStateListener.onCastDisconnected();
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
    }

    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        castStateListener.onCastDisconnected();
    }

    @Override
    public void onSessionResuming(CastSession castSession, String sessionId) {
        castStateListener.onCastConnecting(castSession);
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
        castStateListener.onCastConnected(castSession);
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
        castStateListener.onCastDisconnected();
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int reason) {
    }

    /**
     * Cast state callbacks, in the order connecting, connected, disconnected.
     */
    public interface OnCastStateListener {

        void onCastConnecting(CastSession castSession);

        void onCastConnected(CastSession castSession);

        void onCastDisconnected();
    }
}
