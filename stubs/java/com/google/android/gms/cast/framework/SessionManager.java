/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.SessionManager (not served
 * here): starts and ends the session with the one stand-in receiver and tells the listeners.
 * Everything happens at once on the calling thread.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current session. The media route button starts a session with {@link #startSession()}
 * and ends it with {@link #endCurrentSession(boolean)}.
 */
public class SessionManager {

    /**
     * The name of the stand-in receiver.
     */
    public static final String RECEIVER_NAME = "Wohnzimmer TV";

    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    /**
     * Only cast sessions exist here, so every listener is a listener for CastSession.
     */
    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /**
     * @return the session while it is connecting, connected or ending, otherwise null
     */
    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /**
     * Connects to the stand-in receiver (what choosing its route does): onSessionStarting, then
     * onSessionStarted, then the receiver's first media status. Does nothing while a session exists.
     */
    public void startSession() {
        if (currentSession != null) {
            return;
        }
        CastSession session = new CastSession(new CastDevice(RECEIVER_NAME), "session-" + (++sessionCount));
        session.state = Session.STATE_CONNECTING;
        currentSession = session;
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.onConnected();
        castContext.setCastState(CastState.CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.sessionId);
        }
        session.getRemoteMediaClient().onReceiverConnected();
    }

    /**
     * Ends the current session: onSessionEnding, the receiver's last progress report, then
     * onSessionEnded.
     *
     * @param stopCasting true to also stop playback on the receiver
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        session.state = Session.STATE_DISCONNECTING;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        session.getRemoteMediaClient().onReceiverDisconnected(stopCasting);
        session.state = Session.STATE_DISCONNECTED;
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
