package com.obledor.obledor.widgets.tagview;

import android.graphics.Color;

/**
 * One chip of a TagView: its text and how it looks. The fields are read when the tag is added to
 * a TagView, so changes after addTags do not show.
 */
public class Tag {

    public String text;
    /** Corner radius in pixels. */
    public float radius;
    public int layoutColor = Color.LTGRAY;
    public int tagTextColor = Color.BLACK;
    public int deleteIndicatorColor = Color.BLACK;
    /** A deletable tag shows a delete indicator that reports to the OnTagDeleteListener. */
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
