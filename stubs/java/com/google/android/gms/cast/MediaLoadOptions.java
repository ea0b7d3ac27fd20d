/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.MediaLoadOptions (not served here):
 * how a single load starts (autoplay, start position).
 */
package com.google.android.gms.cast;

/**
 * Options of RemoteMediaClient.load, built with {@link Builder}.
 */
public class MediaLoadOptions {

    private boolean autoplay = true;
    private long playPosition;

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public static class Builder {

        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        /**
         * @param playPosition start position in milliseconds
         */
        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
