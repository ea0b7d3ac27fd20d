package com.obledor.obledor.objs;

import java.io.Serializable;

/**
 * Eine Bildvariante: die url eines Bildes in einer Größe, die der type benennt
 * (z.B. "varl", "varm", siehe ImageTypes).
 */
public class Variante implements Serializable {

    private String type;
    private String url;

    public Variante() {
    }

    /**
     * Callers pass the url first and the type second, e.g. new Variante(imageUrl, "varl").
     */
    public Variante(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Variante{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
