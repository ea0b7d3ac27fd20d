/*
 * Gson model of one stream URL entry, with its term id and preferred flag.
 */
package com.obledor.obledor.v2.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveUrl {

    @SerializedName("termId")
    private String termId;

    @SerializedName("url")
    private String url;

    @SerializedName("preferred")
    private Boolean preferred;

    @SerializedName("termId")
    public String getTermId() {
        return termId;
    }

    @SerializedName("termId")
    public void setTermId(String termId) {
        this.termId = termId;
    }

    /**
     * Returns "" for a missing url; LiveJson passes that on as an empty stream URL, which
     * LiveProvider then does not cache.
     */
    @SerializedName("url")
    public String getUrl() {
        return url == null ? "" : url;
    }

    @SerializedName("url")
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stays null when the JSON omits the flag, because the field is a boxed Boolean.
     */
    @SerializedName("preferred")
    public Boolean getPreferred() {
        return preferred;
    }

    @SerializedName("preferred")
    public void setPreferred(Boolean preferred) {
        this.preferred = preferred;
    }
}
