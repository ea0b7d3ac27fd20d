/*
 * Holds a playable video's URLs, texts, timestamps and rating in a form Android can pass between
 * components as a Parcelable. fromEntry builds one from an Entry and toEntry turns it back into a
 * new Entry, while the Parcel constructor and writeToParcel carry the same 21 fields in one fixed
 * order. The no-argument constructor fills every string with an empty string and the string
 * setters ignore null, so strings set through those paths stay non-null.
 */
package com.obledor.obledor.v2.data.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Subtitles;

public class Video implements Parcelable {

    private String downloadLowQualityUrl;
    private String downloadMediumQualityUrl;
    private String downloadHighQualityUrl;
    private String shareUrl;
    private String url;
    private String adUrl;
    private String subtitlesUrl;
    private String imageUrl;
    private String id;
    private String title;
    private String longHeadline;
    private String description;
    private String showName;
    private String showId;
    private String type;
    private String thumbnailsUrl;
    /**
     * duration and the three date fields are primitive longs, so they read 0 until something sets
     * them and can never be null.
     */
    private long duration;
    private long dateView;
    private long dateEnd;
    private long dateReference;
    private float ratingAverage;

    /**
     * Starts all 16 string fields as empty strings so getters on a fresh Video never return null;
     * the longs stay at their default 0 and ratingAverage is set to 0 as well.
     */
    public Video() {
        downloadLowQualityUrl = "";
        downloadMediumQualityUrl = "";
        downloadHighQualityUrl = "";
        shareUrl = "";
        url = "";
        adUrl = "";
        subtitlesUrl = "";
        thumbnailsUrl = "";
        imageUrl = "";
        id = "";
        title = "";
        longHeadline = "";
        description = "";
        showName = "";
        showId = "";
        type = "";
        ratingAverage = 0;
    }

    /**
     * Copies all 21 fields through the source's getters; strings are immutable, so sharing the
     * references is enough. Passing null throws NullPointerException at the first getter call.
     */
    public Video(Video video) {
        shareUrl = video.getShareUrl();
        url = video.getUrl();
        adUrl = video.getAdUrl();
        subtitlesUrl = video.getSubtitlesUrl();
        imageUrl = video.getImageUrl();
        id = video.getId();
        title = video.getTitle();
        longHeadline = video.getLongHeadline();
        description = video.getDescription();
        showName = video.getShowName();
        showId = video.getShowId();
        type = video.getType();
        thumbnailsUrl = video.getThumbnailsUrl();
        downloadHighQualityUrl = video.getDownloadHighQualityUrl();
        downloadMediumQualityUrl = video.getDownloadMediumQualityUrl();
        downloadLowQualityUrl = video.getDownloadLowQualityUrl();
        duration = video.getDuration();
        dateView = video.getDateView();
        dateEnd = video.getDateEnd();
        dateReference = video.getDateReference();
        ratingAverage = video.getRatingAverage();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: 16 strings, then duration,
     * dateView, dateEnd and dateReference as longs, then ratingAverage as a float. A change to the
     * order or types in either method must be mirrored in the other, or values land in the wrong
     * fields.
     */
    protected Video(Parcel in) {
        shareUrl = in.readString();
        url = in.readString();
        adUrl = in.readString();
        subtitlesUrl = in.readString();
        imageUrl = in.readString();
        id = in.readString();
        title = in.readString();
        longHeadline = in.readString();
        description = in.readString();
        showName = in.readString();
        showId = in.readString();
        type = in.readString();
        thumbnailsUrl = in.readString();
        downloadHighQualityUrl = in.readString();
        downloadMediumQualityUrl = in.readString();
        downloadLowQualityUrl = in.readString();
        duration = in.readLong();
        dateView = in.readLong();
        dateEnd = in.readLong();
        dateReference = in.readLong();
        ratingAverage = in.readFloat();
    }

    /**
     * Each string setter keeps the current value when given null, so a null from the source leaves
     * the earlier value, initially an empty string, in place.
     */
    public void setDownloadHighQualityUrl(String downloadHighQualityUrl) {
        if (downloadHighQualityUrl != null) {
            this.downloadHighQualityUrl = downloadHighQualityUrl;
        }
    }

    public void setDownloadLowQualityUrl(String downloadLowQualityUrl) {
        if (downloadLowQualityUrl != null) {
            this.downloadLowQualityUrl = downloadLowQualityUrl;
        }
    }

    public void setDownloadMediumQualityUrl(String downloadMediumQualityUrl) {
        if (downloadMediumQualityUrl != null) {
            this.downloadMediumQualityUrl = downloadMediumQualityUrl;
        }
    }

    public String getDownloadHighQualityUrl() {
        return downloadHighQualityUrl;
    }

    public String getDownloadLowQualityUrl() {
        return downloadLowQualityUrl;
    }

    public String getDownloadMediumQualityUrl() {
        return downloadMediumQualityUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        if (description != null) {
            this.description = description;
        }
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        if (showName != null) {
            this.showName = showName;
        }
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        if (showId != null) {
            this.showId = showId;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        if (type != null) {
            this.type = type;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        if (url != null) {
            this.url = url;
        }
    }

    public void setShareUrl(String shareUrl) {
        if (shareUrl != null) {
            this.shareUrl = shareUrl;
        }
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        if (adUrl != null) {
            this.adUrl = adUrl;
        }
    }

    public String getSubtitlesUrl() {
        return subtitlesUrl;
    }

    public void setSubtitlesUrl(String subtitlesUrl) {
        if (subtitlesUrl != null) {
            this.subtitlesUrl = subtitlesUrl;
        }
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        if (thumbnailsUrl != null) {
            this.thumbnailsUrl = thumbnailsUrl;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (imageUrl != null) {
            this.imageUrl = imageUrl;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        if (id != null) {
            this.id = id;
        }
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Numeric setters store any value, including 0 or negatives, without a check.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    public String getLongHeadline() {
        return longHeadline;
    }

    public void setLongHeadline(String longHeadline) {
        if (longHeadline != null) {
            this.longHeadline = longHeadline;
        }
    }

    public long getDateView() {
        return dateView;
    }

    public void setDateView(long dateView) {
        this.dateView = dateView;
    }

    public long getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public long getDateReference() {
        return dateReference;
    }

    public void setDateReference(long dateReference) {
        this.dateReference = dateReference;
    }

    public float getRatingAverage() {
        return ratingAverage;
    }

    public void setRatingAverage(float ratingAverage) {
        this.ratingAverage = ratingAverage;
    }

    /**
     * Builds a Video field by field from an Entry; because the string setters skip nulls, an Entry
     * value that is null leaves that field as an empty string. A null entry throws
     * NullPointerException on the first call.
     */
    public static Video fromEntry(Entry entry) {
        Video video = new Video();

        video.setDownloadHighQualityUrl(entry.getHighQualityDownloadUrl());
        video.setDownloadMediumQualityUrl(entry.getMediumQualityDownloadUrl());
        video.setDownloadLowQualityUrl(entry.getLowQualityDownloadUrl());
        // The image URL comes from getUrlImage with the "varl" argument; a null result leaves
        // imageUrl empty.
        video.setImageUrl(entry.getUrlImage("varl"));
        video.setId(entry.getId());
        video.setUrl(entry.getPlayerUrl());
        video.setAdUrl(entry.getAdUrl());
        video.setSubtitlesUrl(entry.getSubtitleWebVTTNoColors());
        // thumbnailsUrl is set here and again below: the later getThumbnailUrl value replaces this
        // one whenever it is non-null, and this preview VTT URL remains only when getThumbnailUrl
        // returns null.
        video.setThumbnailsUrl(entry.getPreviewImagesVttUrl());
        video.setShareUrl(entry.getWeburl());

        video.setShowName(entry.getSerialProgramName());
        video.setShowId(entry.getSerialProgramm());
        video.setType(entry.getType());
        video.setTitle(entry.getHeadline());
        video.setLongHeadline(entry.getTeaserHeadlineLong());
        video.setDescription(entry.getTeaserTextLong());
        video.setDuration(entry.getVideoDuration());
        video.setDateEnd(entry.getEndDate());
        video.setDateView(entry.getDateView());
        video.setDateReference(entry.getReferenceDateLong());
        video.setThumbnailsUrl(entry.getThumbnailUrl());
        video.setRatingAverage(entry.getRatingAverage());
        return video;
    }

    /**
     * Creates a new Entry from this Video's fields; the three download URLs and thumbnailsUrl are
     * not passed on, so fromEntry followed by toEntry keeps only the fields set here.
     */
    public Entry toEntry() {
        Entry entry = new Entry();

        entry.setId(id);
        entry.setImages(imageUrl);
        // url and adUrl go into one setPlayerUrl call, and subtitlesUrl is wrapped in a new
        // Subtitles object rather than set as a plain string.
        entry.setPlayerUrl(url, adUrl);
        entry.setSubtitles(new Subtitles(subtitlesUrl));
        entry.setWeburl(shareUrl);
        entry.setSerialProgramm(showId);
        entry.setSerialProgramName(showName);
        entry.setType(type);
        entry.setHeadline(title);
        entry.setTeaserHeadlineLong(longHeadline);
        entry.setTeaserTextLong(description);
        entry.setVideoDuration(duration);
        entry.setDateView(dateView);
        entry.setEndDate(dateEnd);
        entry.setReferenceDate(dateReference);
        entry.setRatingAverage(ratingAverage);
        return entry;
    }

    /**
     * The order must match Video(Parcel) exactly, because Parcel values carry no field names;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
        dest.writeString(url);
        dest.writeString(adUrl);
        dest.writeString(subtitlesUrl);
        dest.writeString(imageUrl);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(longHeadline);
        dest.writeString(description);
        dest.writeString(showName);
        dest.writeString(showId);
        dest.writeString(type);
        dest.writeString(thumbnailsUrl);
        dest.writeString(downloadHighQualityUrl);
        dest.writeString(downloadMediumQualityUrl);
        dest.writeString(downloadLowQualityUrl);
        dest.writeLong(duration);
        dest.writeLong(dateView);
        dest.writeLong(dateEnd);
        dest.writeLong(dateReference);
        dest.writeFloat(ratingAverage);
    }

    /**
     * Returns 0 because the parcel holds only strings and primitives, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR to rebuild Video objects from a Parcel;
     * createFromParcel delegates to the Parcel constructor and newArray supplies an empty typed
     * array of the requested size.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
