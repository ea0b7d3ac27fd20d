/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.CastOptions (not served
 * here): receiver application id and media options.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/**
 * The options CastContext runs with, built with {@link Builder}.
 */
public class CastOptions {

    private String receiverApplicationId;
    private CastMediaOptions castMediaOptions = new CastMediaOptions.Builder().build();

    public CastMediaOptions getCastMediaOptions() {
        return castMediaOptions;
    }

    public static class Builder {

        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            options.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            options.castMediaOptions = castMediaOptions;
            return this;
        }

        public CastOptions build() {
            return options;
        }
    }
}
