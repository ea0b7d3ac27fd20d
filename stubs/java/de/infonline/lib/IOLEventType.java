/*
 * Stand-in for the INFOnline IOL SDK's de.infonline.lib.IOLEventType (not served here): the event
 * types the app logs.
 */
package de.infonline.lib;

/**
 * Kinds of events handed to IOLSession.logEvent.
 */
public enum IOLEventType {
    ViewAppeared,
    VideoPlay,
    VideoPause,
    VideoStop
}
