/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.MediaMetadata (not served here):
 * the texts and images that describe cast media.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Key/value texts (title, subtitle, custom keys) and images of a media item.
 */
public class MediaMetadata {

    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";

    final Bundle values = new Bundle();
    final List<WebImage> images = new ArrayList<>();

    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public String getString(String key) {
        return values.getString(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }
}
