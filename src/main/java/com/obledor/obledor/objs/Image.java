/*
 * Image holds one picture's id, alt text, caption and a list of Variante entries, each pairing a
 * type with a URL. Getters turn a null alt text or caption into an empty string, and the variant
 * list is created on first read, so callers can add to it directly. getUrl scans that list for the
 * variant typed "varl".
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Image implements Serializable {

    private String id;
    private String alttext;
    private String caption;
    private List<Variante>  varianteImageUrls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlttext() {
        return alttext == null ? "" : alttext;
    }

    public void setAlttext(String alttext) {
        this.alttext = alttext;
    }

    public String getCaption() {
        return caption == null ? "" : caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<Variante> getVarianteImageUrls() {
        // Creates and stores the list on first call, so items added to the returned list stay with
        // this image.
        if(varianteImageUrls == null)
            varianteImageUrls = new ArrayList<>();
        return varianteImageUrls;
    }

    public void setVarianteImageUrls(List<Variante> varianteImageUrls) {
        this.varianteImageUrls = varianteImageUrls;
    }

    public String getUrl() {
        List<Variante> list = getVarianteImageUrls();
        if (list.isEmpty()) return null;

        // Every match overwrites url, so with two "varl" variants the later one is returned; no
        // match gives null, as does an empty list.
        String url = null;
        for (Variante variante : list) {
            if (variante.getType().equals("varl"))
                url = variante.getUrl();
        }
        return url;
    }

    @Override
    public String toString() {
        return "Image{" +
                "id='" + id + '\'' +
                ", alttext='" + alttext + '\'' +
                ", caption='" + caption + '\'' +
                ", varianteImageUrls=" + varianteImageUrls +
                '}';
    }
}
