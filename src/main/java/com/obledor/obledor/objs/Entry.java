/*
 * Holds the data of one content item (ids, headlines, teaser texts, images, dates, rating and
 * comment flags, subtitles and playable assets) and turns the raw values into display strings.
 * String getters return "" instead of null, and list getters create and store an empty list on
 * first access, so callers can read or append without null checks. Date fields are longs where
 * anything below 1 means unset; the formatting getters pass set values to DateUtils together with
 * a Context. Player, audio-description and download URLs are looked up in the assets list by asset
 * kind. setPlayerUrl rebuilds that list, and the copy constructor relies on it to carry the two
 * main URLs over.
 */
package com.obledor.obledor.objs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obledor.obledor.R;
import com.obledor.obledor.daos.loadings.LiveLoading;
import com.obledor.obledor.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so every non-transient field type held here must also be serializable
 * for an Entry to be written out whole.
 */
public class Entry implements Serializable {
    private String id;
    private String broadcastId;
    private String broadExId;
    private String externalId;
    private String headline;
    private String teaserHeadlineLong;
    private String teaserTextLong;
    private List<Image> images;
    private List<Image> imagesUrls;
    /**
     * Zero means no duration; getDateVideoDuration and checkVideoDuration treat only values above
     * zero as present.
     */
    private long videoDuration = 0;
    /**
     * endDate, firstBroadcastDate and referenceDate use 0 as unset, and each formatting getter
     * returns "" for any value below 1.
     */
    private long endDate = 0;
    private String fskRating;
    private String broadcastingChannel;
    private long firstBroadcastDate = 0;
    /**
     * Compared directly with System.currentTimeMillis in isNotReleased, so it is read as epoch
     * milliseconds.
     */
    private long referenceDate = 0;
    private List<ReplayMap> replayMaps;
    private String type;
    private String subType;
    private List<CopyText> copytext;
    private List<RelatedContent> relatedContent;
    private boolean tvTip = false;
    private String serialProgramName;
    private String serialProgramm;
    /**
     * Defaults to true, unlike the other flags, and the copy constructor does not carry it over.
     */
    private boolean isExpanding = true;
    private List<Kommentare> kommentares;
    /**
     * setPlayerUrl leaves this pointing at the last asset it builds; hasAudioDescription reads
     * only this field, not the assets list.
     */
    private Asset asset;
    private List<DynamicTable> dynamicTables;
    private List<String> producingBroadcastingAgency;
    private List<String> broadcastAttributes;
    private String username;
    private String content;
    /**
     * Stored as text and parsed to a long only when getTimestamp formats it.
     */
    private String timestamp;
    private float ratingAverage = 0f;
    /**
     * Raw flag only; isCommentable also requires a non-empty broadcastId before reporting true.
     */
    private boolean commentable = false;
    private boolean rateable = false;
    private List<String> wordsForTagCloud;
    private List<Asset> assets;
    private Subtitles subtitles;
    private String previewImagesVttUrl;
    private String geoblocking;
    private String weburl;
    private boolean videoTeaser = false;
    private int view = 0;
    private long dateView = 0;
    private boolean isChecked = false;
    /**
     * Only tested against zero, so isOnlineFirst is true for any other value, negative ones
     * included.
     */
    private long onlineFirst = 0;

    /**
     * isVideo compares type with TYPE_VIDEO and isTrailer compares subType with TYPE_TRAILER; the
     * other constants are not read within this class.
     */
    public static final String TYPE_LINK = "link";
    public static final String TYPE_BROADCAST = "broadcast";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_TRAILER = "trailer";
    public static final String TYPE_STORY = "story";
    public static final String TYPE_IMAGE_GALLERY = "imageGallery";
    public static final String GEOBLOCKING = "geo=de";
    public static final String FSK12 = "fsk12";
    public static final String FSK16 = "fsk16";
    public static final String FSK18 = "fsk18";
    public static final String PREVIEW_IMAGES_VTT_URL = "previewImagesVttUrl";

    /**
     * Normalizes an empty string to null, so callers only need a null check. getThumbnailUrl
     * returns the same field without this step and can yield "".
     */
    public String getPreviewImagesVttUrl() {
        if (previewImagesVttUrl != null && !previewImagesVttUrl.equals(""))
            return previewImagesVttUrl;
        else return null;
    }

    public void setPreviewImagesVttUrl(String previewImagesVttUrl) {
        this.previewImagesVttUrl = previewImagesVttUrl;
    }

    public Entry() {

    }

    /**
     * Copies through the getters, so null strings arrive as "" and absent lists arrive as empty
     * lists. Those lists are created on the source object and then shared by reference with it.
     * Fields not assigned here, such as type, subType, broadcastingChannel, firstBroadcastDate,
     * tvTip and the comment data, keep their defaults in the copy.
     */
    public Entry(Entry copy) {
        this.broadcastId = copy.getBroadcastId();
        this.broadcastAttributes = copy.getBroadcastAttributes();
        this.id = copy.getId();
        this.externalId = copy.getExternalId();
        this.serialProgramm = copy.getSerialProgramm();
        this.serialProgramName = copy.getSerialProgramName();
        this.relatedContent = copy.getRelatedContent();
        this.images = copy.getImages();
        this.headline = copy.getHeadline();
        this.teaserHeadlineLong = copy.getTeaserHeadlineLong();
        this.teaserTextLong = copy.getTeaserTextLong();
        this.subtitles = copy.getSubtitles();
        this.copytext = copy.getCopytext();
        this.wordsForTagCloud = copy.getWordsForTagCloud();
        this.replayMaps = copy.getReplayMaps();
        this.dynamicTables = copy.getDynamicTables();
        this.videoDuration = copy.getVideoDuration();
        this.dateView = copy.getDateView();
        this.endDate = copy.getEndDate();
        this.referenceDate = copy.getReferenceDateLong();
        this.fskRating = copy.getFskRating();
        this.previewImagesVttUrl = copy.getPreviewImagesVttUrl();
        // isCommentable folds in the broadcastId check, so a source with commentable set but an
        // empty broadcastId yields a copy with commentable false.
        this.commentable = copy.isCommentable();
        this.rateable = copy.isRateable();
        this.broadExId = copy.getBroadExId();
        this.ratingAverage = copy.getRatingAverage();
        // Instead of sharing the asset list, rebuilds it from the source's player URL and
        // audio-description URL. Only those two URLs survive; any other URLs the source's assets
        // held are not copied.
        setPlayerUrl(copy.getPlayerUrl(), copy.getAdUrl());
    }

    @Override
    public Entry clone() {
        // Does not call super.clone, so it works without Cloneable and follows the copy
        // constructor's sharing rules exactly.
        return new Entry(this);
    }

    /**
     * Returns "" when unset, so a missing id and an empty id look the same to callers.
     */
    public String getId() {
        if (id == null)
            return "";
        else
            return id;
    }

    public String getThumbnailUrl() {
        return previewImagesVttUrl;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    /**
     * Like the other two-argument setters, stores def only when the value is null; an empty string
     * is kept as given.
     */
    public void setId(@Nullable String id, @NonNull String def) {
        this.id = id == null ? def : id;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getBroadcastId() {
        if (broadcastId == null)
            return "";
        else
            return broadcastId;
    }

    public String getExternalId() {
        if (externalId == null)
            return "";
        else
            return externalId;
    }

    public void setExternalId(@Nullable String externalId) {
        this.externalId = externalId;
    }

    public void setExternalId(@Nullable String externalId, @NonNull String def) {
        this.externalId = externalId == null ? def : externalId;
    }

    public String getHeadline() {
        if (headline == null)
            return "";
        else
            return headline;
    }

    public void setHeadline(@NonNull String headline) {
        this.headline = headline;
    }

    public String getTeaserHeadlineLong() {
        if (teaserHeadlineLong == null)
            return "";
        else
            return teaserHeadlineLong;
    }

    public void setTeaserHeadlineLong(@NonNull String teaserHeadlineLong) {
        this.teaserHeadlineLong = teaserHeadlineLong;
    }

    public void setTeaserHeadlineLong(@Nullable String teaserHeadlineLong, @NonNull String def) {
        this.teaserHeadlineLong = teaserHeadlineLong == null ? def : teaserHeadlineLong;
    }

    public String getTeaserTextLong() {
        if (teaserTextLong == null)
            return "";
        else
            return teaserTextLong;
    }

    public void setTeaserTextLong(@NonNull String teaserTextLong) {
        this.teaserTextLong = teaserTextLong;
    }

    public void setTeaserTextLong(@Nullable String teaserTextLong, @NonNull String def) {
        this.teaserTextLong = teaserTextLong == null ? def : teaserTextLong;
    }

    /**
     * The created list is stored in the field, so items a caller adds to the returned list persist
     * on this entry.
     */
    public List<Image> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public void setImages(@Nullable List<Image> images) {
        this.images = images;
    }

    /**
     * Wraps one URL as a single Image holding one Variante typed "varl", replacing any existing
     * images. A later getUrlImage("varl") returns that URL. A null argument leaves the current
     * images untouched.
     */
    public void setImages(String image) {
        if (image == null)
            return;

        Variante var = new Variante(image, "varl");
        List<Variante> vars = new ArrayList<>();
        vars.add(var);
        Image img = new Image();
        img.setVarianteImageUrls(vars);
        List<Image> imgs = new ArrayList<>();
        imgs.add(img);
        this.images = imgs;
    }

    public List<Image> getImagesUrls() {
        if (imagesUrls == null) {
            imagesUrls = new ArrayList<>();
        }
        return imagesUrls;
    }

    public void setImagesUrls(List<Image> imagesUrls) {
        this.imagesUrls = imagesUrls;
    }

    /**
     * Only positive durations are formatted; zero or negative yields "", matching
     * checkVideoDuration.
     */
    public String getDateVideoDuration(Context context) {
        if (videoDuration > 0)
            return DateUtils.convertSeconds(videoDuration, context);
        return "";
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * The long overload below returns the raw value; this one formats it, or returns "" when
     * endDate is below 1.
     */
    public String getEndDate(Context context) {
        if (endDate < 1)
            return "";
        return DateUtils.formatEddMMHHmm(endDate, context);
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getFskRating() {
        if (fskRating == null)
            return "";
        else
            return fskRating;
    }

    public void setFskRating(@NonNull String fskRating) {
        this.fskRating = fskRating;
    }

    public void setFskRating(@Nullable String fskRating, @NonNull String def) {
        this.fskRating = fskRating == null ? def : fskRating;
    }

    public List<DynamicTable> getDynamicTables() {
        if (dynamicTables == null) {
            dynamicTables = new ArrayList<>();
        }
        return dynamicTables;
    }

    public void setDynamicTables(@Nullable List<DynamicTable> dynamicTables) {
        this.dynamicTables = dynamicTables;
    }

    public List<String> getProducingBroadcastingAgency() {
        if (producingBroadcastingAgency == null) {
            producingBroadcastingAgency = new ArrayList<>();
        }
        return producingBroadcastingAgency;
    }

    public void setProducingBroadcastingAgency(@Nullable List<String> producingBroadcastingAgency) {
        this.producingBroadcastingAgency = producingBroadcastingAgency;
    }

    public List<String> getBroadcastAttributes() {
        if (broadcastAttributes == null) {
            broadcastAttributes = new ArrayList<>();
        }
        return broadcastAttributes;
    }

    public void setBroadcastAttributes(@Nullable List<String> broadcastAttributes) {
        this.broadcastAttributes = broadcastAttributes;
    }

    public String getBroadcastingChannel() {
        if (broadcastingChannel == null)
            return "";
        else
            return broadcastingChannel;
    }

    public void setBroadcastingChannel(@NonNull String broadcastingChannel) {
        this.broadcastingChannel = broadcastingChannel;
    }

    public void setBroadcastingChannel(@Nullable String broadcastingChannel, @NonNull String def) {
        this.broadcastingChannel = broadcastingChannel == null ? def : broadcastingChannel;
    }

    /**
     * There is no raw getter for firstBroadcastDate, and the copy constructor does not read it.
     */
    public String getFirstBroadcastDate(Context context) {
        if (firstBroadcastDate < 1)
            return "";
        else
            return DateUtils.formatEddMMHHmm(firstBroadcastDate, context);
    }

    public void setFirstBroadcastDate(long firstBroadcastDate) {
        this.firstBroadcastDate = firstBroadcastDate;
    }

    /**
     * The reference-date getters below share one rule: below 1 gives "", otherwise a DateUtils
     * formatter chosen by the screen's style.
     */
    public String getReferenceDateStart(Context context) {
        if (referenceDate < 1)
            return "";
        return DateUtils.formatEddMMHHmmStart(referenceDate, context);
    }

    public String getReferenceDateEddMMHHmmTeaser(Context context) {
        if (referenceDate < 1)
            return "";
        return DateUtils.formatEddMMHHmmTeaser(referenceDate, context);
    }

    public String getReferenceDateddMMyySearch(Context context) {
        if (referenceDate < 1)
            return "";
        return DateUtils.formatEddMMHHmmSearch(referenceDate, context);
    }

    public String getReferenceDateddMMyyCategory(Context context) {
        if (referenceDate < 1)
            return "";
        return DateUtils.formatEddMMHHmmCategory(referenceDate, context);
    }

    public String getReferenceDateEddMMHHmm(Context context) {
        if (referenceDate < 1)
            return "";
        return DateUtils.formatEddMMHHmm(referenceDate, context);
    }

    public String getReferenceDateHHmm() {
        if (referenceDate < 1)
            return "";
        return DateUtils.formatHHmm(referenceDate);
    }

    public long getReferenceDateLong() {
        return referenceDate;
    }

    public void setReferenceDate(long referenceDate) {
        this.referenceDate = referenceDate;
    }

    public List<ReplayMap> getReplayMaps() {
        if (replayMaps == null) {
            replayMaps = new ArrayList<>();
        }
        return replayMaps;
    }

    public void setReplayMaps(@Nullable List<ReplayMap> replayMaps) {
        this.replayMaps = replayMaps;
    }

    public String getType() {
        if (type == null)
            return "";
        else
            return type;
    }

    public void setType(@NonNull String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(@Nullable String type, @NonNull String def) {
        this.type = type == null ? def : type;
    }

    public List<CopyText> getCopytext() {
        if (copytext == null) {
            copytext = new ArrayList<>();
        }
        return copytext;
    }

    public void setCopytext(@Nullable List<CopyText> copytext) {
        this.copytext = copytext;
    }

    public List<RelatedContent> getRelatedContent() {
        if (relatedContent == null) {
            relatedContent = new ArrayList<>();
        }
        return relatedContent;
    }

    public void setRelatedContent(@Nullable List<RelatedContent> relatedContent) {
        this.relatedContent = relatedContent;
    }

    public boolean isTvTip() {
        return tvTip;
    }

    public void setTvTip(boolean tvTip) {
        this.tvTip = tvTip;
    }

    public String getSerialProgramName() {
        if (serialProgramName == null)
            return "";
        else
            return serialProgramName;
    }

    public void setSerialProgramName(@NonNull String serialProgramName) {
        this.serialProgramName = serialProgramName;
    }

    public String getSerialProgramm() {
        if (serialProgramm == null)
            return "";
        else
            return serialProgramm;
    }

    public void setSerialProgramm(String serialProgramm) {
        this.serialProgramm = serialProgramm;
    }

    public void setOnlineFirst(long onlineFirst) {
        this.onlineFirst = onlineFirst;
    }

    /**
     * The field is a long used as a flag; any non-zero value counts as online first.
     */
    public boolean isOnlineFirst() {
        return onlineFirst != 0;
    }

    /**
     * A referenceDate later than the device clock marks the entry as not yet released. An unset
     * value of 0 is always in the past and therefore counts as released.
     */
    public boolean isNotReleased() {
        return referenceDate > System.currentTimeMillis();
    }

    public void setSerialProgramName(@Nullable String serialProgramName, @NonNull String def) {
        this.serialProgramName = serialProgramName == null ? def : serialProgramName;
    }

    public boolean isExpanding() {
        return isExpanding;
    }

    public void setExpanding(boolean expanding) {
        isExpanding = expanding;
    }

    public List<Kommentare> getKommentares() {
        if (kommentares == null) {
            kommentares = new ArrayList<>();
        }
        return kommentares;
    }

    public void setKommentares(@Nullable List<Kommentare> kommentares) {
        this.kommentares = kommentares;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public String getUsername() {
        if (username == null)
            return "";
        else
            return username;
    }

    public void setUsername(@NonNull String username) {
        this.username = username;
    }

    public void setUsername(@Nullable String username, @NonNull String def) {
        this.username = username == null ? def : username;
    }

    public String getContent() {
        if (content == null)
            return "";
        else
            return content;
    }

    public void setContent(@NonNull String content) {
        this.content = content;
    }

    public void setContent(@Nullable String content, @NonNull String def) {
        this.content = content == null ? def : content;
    }

    /**
     * The stored string must hold a plain long; Long.parseLong throws NumberFormatException on
     * anything else, including an empty string.
     */
    public String getTimestamp(Context context) {
        if (timestamp == null)
            return "";
        else
            return DateUtils.formatEddMMHHmm(Long.parseLong(timestamp), context);
    }

    public void setTimestamp(@NonNull String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRateable() {
        return rateable;
    }

    public void setRateable(boolean rateable) {
        this.rateable = rateable;
    }

    /**
     * Both conditions must hold: the flag set through setCommentable and a non-null, non-empty
     * broadcastId.
     */
    public boolean isCommentable() {
        return commentable && broadcastId != null && !broadcastId.isEmpty();
    }

    public void setCommentable(boolean commentable) {
        this.commentable = commentable;
    }

    public float getRatingAverage() {
        return ratingAverage;
    }

    public void setRatingAverage(float ratingAverage) {
        this.ratingAverage = ratingAverage;
    }

    public List<String> getWordsForTagCloud() {
        if (wordsForTagCloud == null) {
            wordsForTagCloud = new ArrayList<>();
        }
        return wordsForTagCloud;
    }

    public void setWordsForTagCloud(@Nullable List<String> wordsForTagCloud) {
        this.wordsForTagCloud = wordsForTagCloud;
    }

    public List<Asset> getAssets() {
        if (assets == null) {
            assets = new ArrayList<>();
        }
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    /**
     * Creates and stores an empty Subtitles on first access, so getSubtitleWebVTTNoColors can call
     * through it without a null check.
     */
    public Subtitles getSubtitles() {
        if (subtitles == null) {
            subtitles = new Subtitles();
        }
        return subtitles;
    }

    public void setSubtitles(Subtitles subtitles) {
        this.subtitles = subtitles;
    }

    public String getGeoblocking() {
        if (geoblocking == null)
            return "";
        else
            return geoblocking;
    }

    public void setGeoblocking(String geoblocking) {
        this.geoblocking = geoblocking;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public boolean isVideoTeaser() {
        return videoTeaser;
    }

    public void setVideoTeaser(boolean videoTeaser) {
        this.videoTeaser = videoTeaser;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public long getDateView() {
        return dateView;
    }

    public void setDateView(long dateView) {
        this.dateView = dateView;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "Entry{" +
                "id='" + id + '\'' +
                ", externalId='" + externalId + '\'' +
                ", headline='" + headline + '\'' +
                ", teaserHeadlineLong='" + teaserHeadlineLong + '\'' +
                ", teaserTextLong='" + teaserTextLong + '\'' +
                ", images=" + images +
                ", imagesUrls=" + imagesUrls +
                ", videoDuration=" + videoDuration +
                ", endDate=" + endDate +
                ", fskRating='" + fskRating + '\'' +
                ", ='" + fskRating + '\'' +
                ", broadcastingChannel='" + broadcastingChannel + '\'' +
                ", firstBroadcastDate=" + firstBroadcastDate +
                ", referenceDate=" + referenceDate +
                ", replayMaps=" + replayMaps +
                ", type='" + type + '\'' +
                ", copytext=" + copytext +
                ", relatedContent=" + relatedContent +
                ", tvTip=" + tvTip +
                ", serialProgramName='" + serialProgramName + '\'' +
                ", isExpanding=" + isExpanding +
                ", kommentares=" + kommentares +
                ", player=" + asset +
                ", dynamicTables=" + dynamicTables +
                ", producingBroadcastingAgency=" + producingBroadcastingAgency +
                ", broadcastAttributes=" + broadcastAttributes +
                ", username='" + username + '\'' +
                ", content='" + content + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", ratingAverage=" + ratingAverage +
                ", commentable=" + commentable +
                ", rateable=" + rateable +
                ", wordsForTagCloud=" + wordsForTagCloud +
                ", assets=" + assets +
                ", subtitles=" + subtitles +
                ", previewImagesVttUrl=" + previewImagesVttUrl +
                ", geoblocking='" + geoblocking + '\'' +
                '}';
    }

    /**
     * Two entries are equal only when both have the same non-null player URL. An entry without a
     * player URL is never equal to anything, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Entry)) {
            return false;
        }
        String otherUrl = ((Entry) obj).getPlayerUrl();
        return otherUrl != null && otherUrl.equals(getPlayerUrl());
    }

    /**
     * Only constructs a LiveLoading for the broadcast id and starts its API load; this method
     * returns nothing and keeps no reference to the loader.
     */
    public static void loadLiveFromApi(@NonNull final String broadcastId, @NonNull final Context context) {
        final LiveLoading livePlayLoading = new LiveLoading(context, broadcastId);
        livePlayLoading.loadJsonFromAPI();
    }

    /**
     * Only the first asset reporting a TV version is examined; the method returns from inside that
     * first match. It tries three URL keys in a fixed order and returns the first non-null URL.
     * Example: if the first key yields null and the second yields a URL, that second URL is
     * returned. If all three are null, the result is "", even when a later TV-version asset has
     * one.
     */
    public String getHighQualityDownloadUrl() {
        if (assets != null && !assets.isEmpty()) {
            for (Asset asset : assets) {
                if (asset.isTvVersion()) {
                    String high = asset.getUrl("1.2.3.15.1");
                    if (high != null)
                        return high;
                    else {
                        String medium = asset.getUrl("1.2.3.14.1");
                        if (medium != null)
                            return medium;
                        else {
                            String low = asset.getUrl("1.2.3.12.2");
                            if (low != null)
                                return low;
                            else return "";
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same first-TV-version lookup as the high-quality getter, with two keys tried in order and ""
     * when neither yields a URL.
     */
    public String getMediumQualityDownloadUrl() {
        if (assets != null && !assets.isEmpty()) {
            for (Asset asset : assets) {
                if (asset.isTvVersion()) {
                    String high = asset.getUrl("1.2.3.11.1");
                    if (high != null)
                        return high;
                    else {
                        String low = asset.getUrl("1.2.3.9.1");
                        if (low != null)
                            return low;
                        else return "";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same pattern again, with its own two keys; "" when no assets exist, none is a TV version, or
     * both keys yield null.
     */
    public String getLowQualityDownloadUrl() {
        if (assets != null && !assets.isEmpty()) {
            for (Asset asset : assets) {
                if (asset.isTvVersion()) {
                    String high = asset.getUrl("1.2.3.7.1");
                    if (high != null)
                        return high;
                    else {
                        String low = asset.getUrl("1.2.3.6.1");
                        if (low != null)
                            return low;
                        else return "";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Unlike the download getters, skips TV-version assets whose preferred URL is null and keeps
     * searching. The result is null rather than "" when nothing matches.
     */
    @Nullable
    public String getPlayerUrl() {
        if (assets != null && !assets.isEmpty()) {
            for (Asset asset : assets) {
                if (asset.isTvVersion() && asset.getPreferredUrl() != null) {
                    return asset.getPreferredUrl();
                }
            }
        }
        return null;
    }

    /**
     * Always replaces the asset list with exactly two new assets, typed "tv_version" and
     * "audiodesc", even when a URL is null. The asset field ends on the audiodesc one.
     */
    public void setPlayerUrl(String url, String adUrl) {
        assets = new ArrayList<>();
        asset = new Asset(url);
        asset.setType("tv_version");
        assets.add(asset);
        asset = new Asset(adUrl);
        asset.setType("audiodesc");
        assets.add(asset);
    }

    /**
     * Returns the first URL of the first audio-description asset. It stops at that asset even if
     * the asset has no URL, and returns null when there is none.
     */
    @Nullable
    public String getAdUrl() {
        if (assets != null && !assets.isEmpty()) {
            for (Asset asset : assets) {
                if (asset.isAudioDescription()) {
                    String firstUrl = asset.getFirstUrl();
                    return firstUrl == null ? null : firstUrl;
                }
            }
        }
        return null;
    }

    /**
     * True only for a non-null, non-empty player URL, so an entry rebuilt with setPlayerUrl(null,
     * ...) or setPlayerUrl("", ...) fails this check.
     */
    public boolean checkUrl() {
        String url = getPlayerUrl();
        return (url != null && !url.isEmpty());
    }

    public String getSubtitleWebVTTNoColors() {
        return getSubtitles().getSubtitleWebVTTNoColors();
    }

    /**
     * Builds the body text from the copy-text blocks. When there are none, it falls back to the
     * long teaser text.
     */
    public String inhaltStr() {
        String text = "";
        List<CopyText> copy = getCopytext();

        if (copy.isEmpty())
            text = getTeaserTextLong();
        else {
            // Separates blocks with a blank line and adds none after the last. Example: texts "a",
            // "b", "c" give "a\n\nb\n\nc".
            for (int i = 0, size = copy.size(); i < size; i++) {
                if (i == (size - 1)) {
                    text = text + copy.get(i).getText();
                } else
                    text = text + copy.get(i).getText() + "\n\n";
            }
        }

        return text;
    }

    /**
     * Returns "" for a null context, since both date strings need it for formatting.
     */
    public String inhaltInfoStr(Context context) {
        if (context == null)
            return "";

        String text = "";
        String refDate = getReferenceDateEddMMHHmm(context);
        // Despite its name, this variable is true when there are no replay maps; only then is the
        // reference date shown.
        boolean maps = getReplayMaps().isEmpty();
        // When an end date exists, it becomes a line prefixed by the info_teaser string and
        // wrapped in newlines; otherwise this part is empty.
        String endDate = !getEndDate(context).equals("") ? "\n" + context.getString(R.string.info_teaser) + getEndDate(context) + "\n" : "";

        if (maps)
            text += refDate + "\n";

        // A space is appended in every case. Example: with replay maps present and no end date the
        // result is " ", and with no replay maps it is the formatted reference date, "\n", then "
        // ".
        text = text + " " + endDate;

        return text;
    }

    /**
     * Returns "" whenever endDate is below 1; otherwise the info_teaser string followed by the
     * formatted end date.
     */
    public String getAvailableUntilForDownloadStr(Context context) {
        if (getEndDate(context) == null || getEndDate(context).equals(""))
            return "";

        return context.getString(R.string.info_teaser) + getEndDate(context);
    }

    /**
     * Looks only at the first Image and returns null when there is no image, the first is null, or
     * it has no variants.
     */
    public String getUrlImage(String str) {
        List<Image> image = getImages();

        if (image.isEmpty())
            return null;

        Image img = image.get(0);

        if (img == null)
            return null;

        String url = null;
        List<Variante> variantes = img.getVarianteImageUrls();
        if (variantes.isEmpty())
            return null;

        // The loop does not stop at a match, so the last variant whose type equals str wins.
        // Example: types "varl", "varm", "varl" with str "varl" give the third variant's URL.
        for (Variante variante : variantes) {
            if (variante.getType().equals(str)) {
                url = variante.getUrl();
            }
        }
        return url;
    }

    /**
     * Each pass appends the list to itself, doubling its size, so 15 passes multiply it by 2^15 =
     * 32768. It reads the field directly, so relatedContent must already be non-null, for example
     * after a call to getRelatedContent.
     */
    public void bloat() {
        for (int i = 0; i < 15; i++) {
            relatedContent.addAll(relatedContent);
        }
    }

    public boolean checkVideoDuration() {
        return videoDuration > 0;
    }

    /**
     * Compares the raw field, so an unset type is never a video.
     */
    public boolean isVideo() {
        return type != null && type.equals(TYPE_VIDEO);
    }

    /**
     * Checks subType, not type; subType has a setter but no getter here and is not copied by the
     * copy constructor.
     */
    public boolean isTrailer() {
        return subType != null && subType.equals(TYPE_TRAILER);
    }

    /**
     * Depends only on the single asset field, which setPlayerUrl sets to its audiodesc asset. An
     * entry whose assets came from setAssets without setAsset reports false here.
     */
    public boolean hasAudioDescription() {
        if (asset != null) {
            return asset.isAudioDescription();
        }
        return false;
    }

    public String getBroadExId() {
        return broadExId;
    }

    public void setBroadExId(String broadExId) {
        this.broadExId = broadExId;
    }
}
