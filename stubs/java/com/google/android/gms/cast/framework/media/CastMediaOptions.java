/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.media.CastMediaOptions
 * (not served here): which activity shows the expanded controls.
 */
package com.google.android.gms.cast.framework.media;

/**
 * Media options, built with {@link Builder}.
 */
public class CastMediaOptions {

    private String expandedControllerActivityClassName;

    /**
     * @return the class name of the expanded controls activity, or null if none was set
     */
    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public static class Builder {

        private final CastMediaOptions options = new CastMediaOptions();

        public Builder setExpandedControllerActivityClassName(String className) {
            options.expandedControllerActivityClassName = className;
            return this;
        }

        public CastMediaOptions build() {
            return options;
        }
    }
}
