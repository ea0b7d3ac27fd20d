package com.obledor.obledor.objs;

import com.obledor.obledor.objs.bos.ImageBO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Block verwandter Inhalte eines Detail-Dokuments ("relatedContent"). type is one of
 * "segments", "additionalVideos", "similarVideos", "additionalLinks", "imageGalleries", "video".
 */
public class RelatedContent implements Serializable {

    private String type;
    private String title;
    private List<Entry> entries;

    public RelatedContent() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stays null when the JSON has no title; callers then use their own tab title.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Entry> getEntries() {
        if (entries == null)
            entries = new ArrayList<>();
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    /**
     * Die Bilder einer Bildergalerie: the "imagesUrls" images of all entries, in order.
     */
    public ImageBO getImageBo() {
        List<Image> images = new ArrayList<>();
        for (Entry entry : getEntries()) {
            if (entry != null)
                images.addAll(entry.getImagesUrls());
        }
        return new ImageBO(images);
    }

    @Override
    public String toString() {
        return "RelatedContent{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", entries=" + entries +
                '}';
    }
}
