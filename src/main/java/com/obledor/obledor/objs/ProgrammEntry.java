/*
 * ProgrammEntry is one item of a programme listing: headline, sub-headline, a reference date,
 * flags for video, live and intermediate status, and teaser images. Getters hand out empty strings
 * or an empty list instead of null. getHeadlineLive joins headline and sub-headline into one line,
 * getUrlImage picks a URL of a given type from the first teaser image, and toEntry copies some
 * fields into an Entry.
 */
package com.obledor.obledor.objs;

import android.support.annotation.NonNull;

import com.obledor.obledor.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgrammEntry implements Serializable {

    /**
     * Separator put between headline and sub-headline in getHeadlineLive, e.g. "News" and
     * "Weather" become "News - Weather".
     */
    public static final String SPACE_HEADLINE = " - ";
    /**
     * Used in getHeadlineLive both as the value the parts are checked against and as the joiner
     * when either part equals it.
     */
    public static final String SPACE = "";

    private String id;
    private String headline;
    private String subHeadline;
    /**
     * -1 marks an unset date; getReferenceDateHHmm treats any value below 1 as unset.
     */
    private long referenceDate = -1;
    private boolean hasVideo;
    private boolean videoAvailableSoon;
    private boolean isLive;
    private boolean intermediate; //zwischensendung
    private List<Image> teaserImage;

    public ProgrammEntry() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline == null ? "" : headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubHeadline() {
        return subHeadline == null ? "" : subHeadline;
    }

    public void setSubHeadline(@NonNull String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public long getReferenceDate() {
        return referenceDate;
    }

    public String getReferenceDateHHmm() {
        // Any value below 1, including the default -1 and 0, gives an empty string instead of a
        // formatted time.
        if (referenceDate < 1l) return "";
        return DateUtils.formatHHmm(referenceDate);
    }

    public void setReferenceDate(long referenceDate) {
        this.referenceDate = referenceDate;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isVideoAvailableSoon() {
        return videoAvailableSoon;
    }

    public void setVideoAvailableSoon(boolean videoAvailableSoon) {
        this.videoAvailableSoon = videoAvailableSoon;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    public void setIntermediate(boolean intermediate) {
        this.intermediate = intermediate;
    }

    public List<Image> getTeaserImage() {
        // The fallback list is new on each call and not stored, so items added to it are lost;
        // setTeaserImage is needed to keep images.
        return teaserImage == null ? new ArrayList<>() : teaserImage;
    }

    public void setTeaserImage(List<Image> teaserImage) {
        this.teaserImage = teaserImage;
    }

    @Override
    public String toString() {
        return "ProgrammEntry{" +
                "id='" + id + '\'' +
                ", headline='" + headline + '\'' +
                ", referenceDate=" + referenceDate +
                ", hasVideo=" + hasVideo +
                ", videoAvailableSoon=" + videoAvailableSoon +
                ", isLive=" + isLive +
                ", intermediate=" + intermediate +
                '}';
    }

    public String getHeadlineLive() {
        String head = getHeadline();
        String sub = getSubHeadline();
        // If either part equals SPACE, the parts are joined with SPACE rather than with
        // SPACE_HEADLINE.
        String space = (head.equals(SPACE) || sub.equals(SPACE)) ? SPACE : SPACE_HEADLINE;
        return head + space + sub;
    }

    public Entry toEntry() {
        // Copies the raw fields rather than the getters, so a null headline or teaser image list
        // reaches Entry as null; sub-headline and the flags are not copied.
        Entry entry = new Entry();
        entry.setId(id);
        entry.setReferenceDate(referenceDate);
        entry.setHeadline(headline);
        entry.setImages(teaserImage);
        return entry;
    }

    public String getUrlImage(String type) {
        List<Image> images = getTeaserImage();
        if (images.isEmpty()) return null;

        // Only the first teaser image is looked at; a later image with the requested type is
        // ignored.
        Image image = images.get(0);
        if (image == null) return null;

        List<Variante> list = image.getVarianteImageUrls();
        if (list.isEmpty()) return null;

        // Each match overwrites url, so the last variant of the given type is returned, or null if
        // none matches.
        String url = null;
        for (Variante variante : list) {
            if (variante.getType().equals(type))
                url = variante.getUrl();
        }
        return url;
    }
}
