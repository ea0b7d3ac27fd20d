/*
 * Holds one category: its key, headline and images, plus a selection flag. The flag starts false
 * and changes only through setChecked. The headline and the image list are never null when read,
 * while the key is returned as stored.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Eine Kategorie: key (für die Videos der Kategorie), headline und Bilder. isChecked is the
 * selection state in the category settings.
 */
public class Kategorien implements Serializable {

    private String key;
    private String headline;
    private List<Image> images;
    private boolean isChecked = false;

    public Kategorien() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * A null headline reads as the empty string, so a category without one still yields a String.
     */
    public String getHeadline() {
        return headline == null ? "" : headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    /**
     * Creates and keeps an empty list on first read when none was set, so additions through it
     * stay on this category.
     */
    public List<Image> getImages() {
        if (images == null)
            images = new ArrayList<>();
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter is named setChecked to pair with the getter isChecked; both work on the single
     * isChecked field.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "Kategorien{" +
                "key='" + key + '\'' +
                ", headline='" + headline + '\'' +
                ", images=" + images +
                ", isChecked=" + isChecked +
                '}';
    }
}
