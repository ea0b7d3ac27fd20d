package com.obledor.obledor.objs;

import java.io.Serializable;

/**
 * Eine Stream-url eines Assets. termId benennt die Qualität (z.B. "1.2.3.15.1"), preferred
 * markiert die url, die der Player abspielt. Field names match the JSON keys, because
 * VideoEntry reads assets through Gson.
 */
public class AssetUrl implements Serializable {

    private String termId;
    private String url;
    private boolean preferred = false;

    public AssetUrl() {
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    @Override
    public String toString() {
        return "AssetUrl{" +
                "termId='" + termId + '\'' +
                ", url='" + url + '\'' +
                ", preferred=" + preferred +
                '}';
    }
}
