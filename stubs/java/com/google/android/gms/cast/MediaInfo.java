/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.MediaInfo (not served here):
 * what a receiver is asked to play (URL, stream and content type, duration, metadata, tracks).
 * Parcelable, so it can be kept in saved instance state.
 */
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

/**
 * A media item for the receiver, built with {@link Builder}.
 */
public class MediaInfo implements Parcelable {

    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private int streamType = STREAM_TYPE_NONE;
    private String contentType;
    private long streamDuration = -1;
    private MediaMetadata metadata;
    private List<MediaTrack> mediaTracks = new ArrayList<>();

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * @return the duration as given to the builder, -1 if unknown (live)
     */
    public long getStreamDuration() {
        return streamDuration;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeInt(streamType);
        dest.writeString(contentType);
        dest.writeLong(streamDuration);
        dest.writeInt(metadata == null ? 0 : 1);
        if (metadata != null) {
            dest.writeBundle(metadata.values);
            dest.writeInt(metadata.images.size());
            for (WebImage image : metadata.images) {
                dest.writeString(image.getUrl().toString());
            }
        }
        dest.writeInt(mediaTracks.size());
        for (MediaTrack track : mediaTracks) {
            dest.writeLong(track.id);
            dest.writeInt(track.type);
            dest.writeString(track.contentId);
            dest.writeInt(track.subtype);
            dest.writeString(track.name);
            dest.writeString(track.language);
        }
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            MediaInfo info = new MediaInfo(source.readString());
            info.streamType = source.readInt();
            info.contentType = source.readString();
            info.streamDuration = source.readLong();
            if (source.readInt() == 1) {
                info.metadata = new MediaMetadata();
                info.metadata.values.putAll(source.readBundle(MediaInfo.class.getClassLoader()));
                int imageCount = source.readInt();
                for (int i = 0; i < imageCount; i++) {
                    info.metadata.addImage(new WebImage(Uri.parse(source.readString())));
                }
            }
            int trackCount = source.readInt();
            for (int i = 0; i < trackCount; i++) {
                MediaTrack track = new MediaTrack(source.readLong(), source.readInt());
                track.contentId = source.readString();
                track.subtype = source.readInt();
                track.name = source.readString();
                track.language = source.readString();
                info.mediaTracks.add(track);
            }
            return info;
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public static class Builder {

        private final MediaInfo info;

        /**
         * A null or empty content ID is taken without any check in this stub, unlike the Cast SDK,
         * whose Builder throws IllegalArgumentException for such an ID.
         */
        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setStreamDuration(long duration) {
            info.streamDuration = duration;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
            info.mediaTracks = new ArrayList<>(mediaTracks);
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
