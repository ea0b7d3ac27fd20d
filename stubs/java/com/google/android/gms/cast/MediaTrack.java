/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.MediaTrack (not served here):
 * a track (here: a subtitle track) of cast media.
 */
package com.google.android.gms.cast;

import java.util.Locale;

/**
 * One track of a media item, built with {@link Builder}.
 */
public class MediaTrack {

    final long id;
    final int type;
    String contentId;
    int subtype;
    String name;
    String language;

    MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public static class Builder {

        private final MediaTrack track;

        public Builder(long trackId, int trackType) {
            track = new MediaTrack(trackId, trackType);
        }

        public Builder setLanguage(Locale locale) {
            track.language = locale.toLanguageTag();
            return this;
        }

        public Builder setContentId(String contentId) {
            track.contentId = contentId;
            return this;
        }

        public Builder setSubtype(int subtype) {
            track.subtype = subtype;
            return this;
        }

        public Builder setName(String name) {
            track.name = name;
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }
}
