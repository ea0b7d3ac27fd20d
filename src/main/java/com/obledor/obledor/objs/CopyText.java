/*
 * Holds one text block of the detail content: a type tag, its text and its images. It is filled
 * through the no-argument constructor and the setters, and none of its getters returns null.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Textblock des Detail-Inhalts ("copytext"): type (z.B. eine Überschrift "H2"), der Text und
 * seine Bilder.
 */
public class CopyText implements Serializable {

    private String type;
    private String text;
    private List<Image> images;

    public CopyText() {
    }

    public String getType() {
        // A missing type reads as the empty string, so a caller can compare it, e.g. with "H2",
        // without a null check.
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * When no list was set, an empty one is created and stored, so later reads return the same
     * list and additions through it are kept.
     */
    public List<Image> getImages() {
        if (images == null)
            images = new ArrayList<>();
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return "CopyText{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", images=" + images +
                '}';
    }
}
