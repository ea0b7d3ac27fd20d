/*
 * Gson model of a teaser image with its size variants. The getters look up the small or large
 * variant type and return its URL, or an empty string when the list is missing or has no such
 * type.
 */
package com.obledor.obledor.v2.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveShowImage {
    
    @SerializedName("variantes")
    List<LiveShowImageVariant> variants;

    public String getThumbnailUrl(){

        LiveShowImageVariant variant = getVariant(LiveShowImageVariant.THUMBNAIL_VARIANT);

        if (variant != null) return variant.getUrl();

        return "";
    }

    public String getImageUrl(){

        LiveShowImageVariant variant = getVariant(LiveShowImageVariant.IMAGE_VARIANT);

        if (variant != null) return variant.getUrl();

        return "";
    }
    
    /**
     * Linear scan that returns the first match; getType never returns null, so equals works on
     * entries that have no type.
     */
    private LiveShowImageVariant getVariant(String type){
        
        if (variants == null) return null;
        
        for (LiveShowImageVariant variant : variants){
            
            if (variant.getType().equals(type)) return variant;
        }
        
        return null;
    }
}
