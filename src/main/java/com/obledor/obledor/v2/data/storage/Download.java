/*
 * Room entity for one row of the downloads table, also passed around as a Parcelable. A row is
 * built from a Video plus the local file name, which becomes the url primary key. Equality
 * compares url alone, and the natural order follows dateAdded, oldest first. progress and error
 * are marked @Ignore: they travel through a Parcel but are never stored, so rows read from the
 * database start at 0 and false. Helper methods derive expiry, a formatted size and a progress
 * percentage from the stored numbers.
 */
package com.obledor.obledor.v2.data.storage;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.obledor.obledor.v2.data.model.video.Video;

import java.text.NumberFormat;

@Entity(tableName = Download.TABLE_NAME)
public class Download implements Parcelable, Comparable<Download> {
    public static final String TABLE_NAME = "downloads";
    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * that writeToParcel writes them.
     */
    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
    @PrimaryKey
    @NonNull
    private String url = "";
    private boolean downloaded;
    private long referenceDate;
    /**
     * A value of 0 means the download never expires; see hasExpired.
     */
    private long dateEnd;
    private long duration;
    // Date in milliseconds
    private long dateAdded;
    // Size in bytes
    private long size;
    @NonNull
    private String videoId;
    @NonNull
    private String streamUrl = "";
    @NonNull
    private String imageUrl = "";
    @NonNull
    private String headline = "";
    @NonNull
    private String showName = "";
    @NonNull
    private String shareUrl = "";

    public Download() {
    }

    /**
     * Stamps dateAdded with the current time. downloaded, size, progress and error keep their
     * defaults of false, 0, 0 and false.
     */
    public Download(Video video, String fileName) {
        this.dateAdded = System.currentTimeMillis();
        this.url = fileName;
        this.shareUrl = video.getShareUrl();
        this.streamUrl = video.getUrl();
        this.dateEnd = video.getDateEnd();
        this.referenceDate = video.getDateReference();
        this.duration = video.getDuration();
        this.imageUrl = video.getImageUrl();
        this.headline = video.getLongHeadline();
        this.showName = video.getShowName();
        this.videoId = video.getId();
    }

    /**
     * Reads in the exact order writeToParcel writes: seven strings, six longs, then the two
     * booleans encoded as ints.
     */
    protected Download(Parcel in) {
        this.url = in.readString();
        this.videoId = in.readString();
        this.streamUrl = in.readString();
        this.imageUrl = in.readString();
        this.headline = in.readString();
        this.showName = in.readString();
        this.shareUrl = in.readString();
        this.progress = in.readLong();
        this.dateAdded = in.readLong();
        this.dateEnd = in.readLong();
        this.referenceDate = in.readLong();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.downloaded = in.readInt() == 1;
        this.error = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.videoId);
        dest.writeString(this.streamUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.headline);
        dest.writeString(this.showName);
        dest.writeString(this.shareUrl);
        dest.writeLong(this.progress);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.dateEnd);
        dest.writeLong(this.referenceDate);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeInt(this.downloaded ? 1 : 0);
        dest.writeInt(this.error ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when dateEnd is set and already past; a dateEnd of 0 never expires.
     */
    public boolean hasExpired() {
        long currentTime = System.currentTimeMillis();
        return (currentTime > dateEnd) && dateEnd != 0;
    }

    @NonNull
    public String getVideoId() {
        return videoId;
    }

    /**
     * Converts bytes using 1024-based units, with at most two fraction digits in the default
     * locale. For example, 1610612736 bytes is 1536 MB, which is 1.5 GB, shown as "1.5 GB".
     * Exactly 1073741824 bytes gives sizeGb 1.0, which is not greater than 1, so it shows as 1024
     * MB.
     */
    public String getSizeText() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        float sizeMb = ((float) this.size) / (float) (1024 * 1024);
        float sizeGb = sizeMb / 1024;
        if (sizeGb > 1) {
            return formatter.format(sizeGb) + " GB";
        } else {
            return formatter.format(sizeMb) + " MB";
        }
    }

    @NonNull
    public String getShareUrl() {
        return shareUrl;
    }

    public void setVideoId(@NonNull String videoId) {
        this.videoId = videoId;
    }

    public void setShareUrl(@NonNull String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean hasError() {
        return error;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Returns 0 while the size is unknown to avoid dividing by zero. Otherwise the result
     * truncates toward zero: progress 1000 of size 3000 gives 33.
     */
    public int getProgressPercentage() {
        if (size == 0) return 0;
        return (int) (progress * 100. / size);
    }

    public long getSize() {
        return size;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    /**
     * Any call resets error, whichever value is passed.
     */
    public void setDownloaded(boolean downloaded) {
        error = false;
        this.downloaded = downloaded;
    }

    public long getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(long referenceDate) {
        this.referenceDate = referenceDate;
    }

    public void setImageUrl(@NonNull String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @NonNull
    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(@NonNull String streamUrl) {
        this.streamUrl = streamUrl;
    }

    @NonNull
    public String getImageUrl() {
        return imageUrl;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    public String getHeadline() {
        return headline;
    }

    @NonNull
    public String getShowName() {
        return showName;
    }

    /**
     * Excluded from the table; kept only in memory and in parcels.
     */
    @Ignore
    private long progress;
    @Ignore
    private boolean error;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Download)) {
            return false;
        }
        // The url is the primary key, so it's not necessary to compare anything else
        return ((Download) obj).getUrl().equals(url);
    }

    @Override
    public int compareTo(@NonNull Download c) {
        // Oldest first; two downloads added in the same millisecond compare as 0, even when their
        // urls differ.
        if (c.getDateAdded() == dateAdded) return 0;
        return c.getDateAdded() > dateAdded ? -1 : 1;
    }


}
