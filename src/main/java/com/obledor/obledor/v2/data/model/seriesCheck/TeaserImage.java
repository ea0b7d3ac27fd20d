package com.obledor.obledor.v2.data.model.seriesCheck;

import com.obledor.obledor.v2.data.model.LiveShowImageVariant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one image of an Entry2 ({id, alttext, caption, variantes:[{type, url}]}). Nothing
 * reads it yet; the variants reuse the v2 LiveShowImageVariant.
 */
public class TeaserImage {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("alttext")
    @Expose
    private String alttext;
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("variantes")
    @Expose
    private List<LiveShowImageVariant> variantes = null;
}
