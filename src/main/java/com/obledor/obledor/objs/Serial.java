/*
 * Serial holds a show's headline, synopsis, teaser images, broadcast time strings, key, web URL
 * and a checked flag. getUrlImage reads a URL of a given type from the first teaser image, and
 * setImages writes into that same first image, building it if no images exist yet. Loading from
 * the API is handed to SerialLoading with the given key and callback.
 */
package com.obledor.obledor.objs;

import android.content.Context;

import com.obledor.obledor.daos.loadings.SerialLoading;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Serial implements Serializable {

    private String headline;
    private String synopsis;
    private List<Image> teaserImages;
    private List<String> broadcastTime;
    private String serialKey;
    private String weburl;
    private boolean isChecked = false;

    public Serial() {
    }

    public String getHeadline() {
        return headline == null ? "" : headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSerialKey() {
        return serialKey;
    }

    public void setSerialKey(String serialKey) {
        this.serialKey = serialKey;
    }

    public String getSynopsis() {
        return synopsis == null ? "" : synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    //----------------------------------------------------------------------------------- images
    public List<Image> getTeaserImages() {
        // Created and stored on first read, so setImages later sees the list as present but empty.
        if (teaserImages == null)
            teaserImages = new ArrayList<>();
        return teaserImages;
    }

    public void setTeaserImages(List<Image> teaserImages) {
        this.teaserImages = teaserImages;
    }

    //--------------------------------------------------------------------------------------- time
    public List<String> getBroadcastTime() {
        // Same lazy creation as the teaser images; the list is kept once made.
        if (broadcastTime == null)
            broadcastTime = new ArrayList<>();
        return broadcastTime;
    }

    public void setBroadcastTime(List<String> broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /* Hilfsmethoden */
    public String getUrlImage(String urlImage) {
        // Only the first image counts, and within it the last variant whose type equals the
        // argument; null when there are no images, the first is null or nothing matches.
        List<Image> imageList = getTeaserImages();
        if (imageList.isEmpty()) return null;

        Image image = imageList.get(0);
        if (image == null) return null;

        List<Variante> list = image.getVarianteImageUrls();
        if (list.isEmpty()) return null;

        String url = null;
        for (Variante variante : list) {
            if (variante.getType().equals(urlImage))
                url = variante.getUrl();
        }

        return url;
    }

    public void setImages(String type, String url) {
        // A null type or URL is ignored without adding anything.
        if (type == null || url == null)
            return;
        Variante variante = new Variante(type, url);
        // Checks the field, and treats an empty list created by getTeaserImages() like a missing
        // one.
        if (teaserImages == null || teaserImages.isEmpty()) {
            // Builds a single image whose only variant is the new one, replacing any empty list.
            List<Variante> list = new ArrayList<>();
            list.add(variante);
            Image image = new Image();
            image.setVarianteImageUrls(list);
            teaserImages = new ArrayList<>();
            teaserImages.add(image);
        } else {
            // With images present, the variant is appended to the first image only, even if one of
            // the same type is there; adding type t with u2 after t with u1 makes getUrlImage(t)
            // return u2, since it keeps the last match.
            Image image = teaserImages.get(0);
            // A null first image leaves everything unchanged.
            if (image == null)
                return;
            List<Variante> list = image.getVarianteImageUrls();
            if (list == null)
                return;
            list.add(variante);
        }
    }

    public void loadSerial(Context context, String key, CallbackLoadingListener<Serial> callback) {
        // The key goes to SerialLoading; this instance's fields are neither read nor filled here.
        new SerialLoading(context, callback, key).loadJsonFromAPI();
    }
}
