/*
 * Stand-in for Google Play services' com.google.android.gms.common.images.WebImage (not served here):
 * an image URL attached to cast media metadata.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

/**
 * An image on the web, given by its URL.
 */
public class WebImage {

    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }

    public Uri getUrl() {
        return url;
    }
}
