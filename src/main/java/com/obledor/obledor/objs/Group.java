/*
 * Holds one group of a detail document, filled through setters: id, type, headline, long teaser
 * headline and text, images and place. The three text getters turn null into the empty string. The
 * image list is created on first read. id, type and geo are stored and returned as given, so they
 * can be null.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Eine Gruppe ("groups") eines Detail-Dokuments: Kopfdaten, Bilder und Ort.
 */
public class Group implements Serializable {

    private String id;
    private String type;
    private String headline;
    private String teaserHeadlineLong;
    private String teaserTextLong;
    private List<Image> images;
    private Geo geo;

    public Group() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null headline reads as the empty string; the two teaser getters below follow the same
     * rule.
     */
    public String getHeadline() {
        return headline == null ? "" : headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getTeaserHeadlineLong() {
        return teaserHeadlineLong == null ? "" : teaserHeadlineLong;
    }

    public void setTeaserHeadlineLong(String teaserHeadlineLong) {
        this.teaserHeadlineLong = teaserHeadlineLong;
    }

    public String getTeaserTextLong() {
        return teaserTextLong == null ? "" : teaserTextLong;
    }

    public void setTeaserTextLong(String teaserTextLong) {
        this.teaserTextLong = teaserTextLong;
    }

    /**
     * Creates and stores an empty list when none was set, so a caller's additions stay on this
     * Group and every later read sees them.
     */
    public List<Image> getImages() {
        if (images == null)
            images = new ArrayList<>();
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }
}
