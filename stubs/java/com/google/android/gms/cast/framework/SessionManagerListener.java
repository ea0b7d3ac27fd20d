/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.SessionManagerListener
 * (not served here): the session life cycle events.
 */
package com.google.android.gms.cast.framework;

/**
 * Told how sessions start, resume, get suspended and end.
 */
public interface SessionManagerListener<T extends Session> {

    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int error);

    void onSessionResuming(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionSuspended(T session, int reason);
}
