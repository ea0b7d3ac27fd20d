/*
 * Maps one entry of a series-check JSON response for Gson: each field pairs a @SerializedName JSON
 * key with @Expose, and the getters and setters read and write those fields directly. Result
 * groups a list of these entries with paging data.
 */
package com.obledor.obledor.v2.data.model.seriesCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Instances are plain mutable beans: no getter validates or substitutes a default, so callers see
 * exactly what the JSON held or what a setter last stored.
 */
public class Entry2 {

    @SerializedName("broadExId")
    @Expose
    private String broadExId;
    @SerializedName("broadId")
    @Expose
    private String broadId;
    @SerializedName("broadcastingChannel")
    @Expose
    private String broadcastingChannel;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("externalId")
    @Expose
    private String externalId;
    @SerializedName("headline")
    @Expose
    private String headline;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed Long, so a missing or null referenceDate in the JSON stays null; unboxing it into a
     * primitive long, for example when passing it to a long parameter, throws
     * NullPointerException.
     */
    @SerializedName("referenceDate")
    @Expose
    private Long referenceDate;

    @SerializedName("serialProgram")
    @Expose
    private String serialProgram;
    @SerializedName("serialProgramName")
    @Expose
    private String serialProgramName;
    @SerializedName("teaserHeadlineLong")
    @Expose
    private String teaserHeadlineLong;
    @SerializedName("teaserTextLong")
    @Expose
    private String teaserTextLong;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("weburl")
    @Expose
    private String weburl;
    /**
     * Both lists stay null, not empty, when their key is absent, so callers must null-check before
     * iterating; the getters hand back the same list object, so changes made to it change this
     * entry too.
     */
    @SerializedName("teaserImages")
    @Expose
    private List<TeaserImage> teaserImages = null;
    @SerializedName("imagesUrls")
    @Expose
    private List<ImagesUrl> imagesUrls = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getTeaserHeadlineLong() {
        return teaserHeadlineLong;
    }

    public void setTeaserHeadlineLong(String teaserHeadlineLong) {
        this.teaserHeadlineLong = teaserHeadlineLong;
    }

    public String getTeaserTextLong() {
        return teaserTextLong;
    }

    public void setTeaserTextLong(String teaserTextLong) {
        this.teaserTextLong = teaserTextLong;
    }

    public List<TeaserImage> getTeaserImages() {
        return teaserImages;
    }

    public void setTeaserImages(List<TeaserImage> teaserImages) {
        this.teaserImages = teaserImages;
    }

    public List<ImagesUrl> getImagesUrls() {
        return imagesUrls;
    }

    public void setImagesUrls(List<ImagesUrl> imagesUrls) {
        this.imagesUrls = imagesUrls;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getBroadExId() {
        return broadExId;
    }

    /**
     * Stores the argument in broadExId unchanged; the parameter name differs from the field, but
     * no conversion or check is applied.
     */
    public void setBroadExId(String broadcastingEx) {
        this.broadExId = broadcastingEx;
    }

    public String getBroadId() {
        return broadId;
    }

    public void setBroadId(String broadcastingId) {
        this.broadId = broadcastingId;
    }

    public String getBroadcastingChannel() {
        return broadcastingChannel;
    }

    public void setBroadcastingChannel(String broadcastingChannel) {
        this.broadcastingChannel = broadcastingChannel;
    }

    public Long getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(Long referenceDate) {
        this.referenceDate = referenceDate;
    }

    public String getSerialProgram() {
        return serialProgram;
    }

    public void setSerialProgram(String serialProgram) {
        this.serialProgram = serialProgram;
    }

    public String getSerialProgramName() {
        return serialProgramName;
    }

    public void setSerialProgramName(String serialProgramName) {
        this.serialProgramName = serialProgramName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

}
