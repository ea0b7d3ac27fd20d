/*
 * Gson model of one image variant; both getters turn a missing field into an empty string, so
 * callers need no null checks.
 */
package com.obledor.obledor.v2.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveShowImageVariant {
    
    @SerializedName("type")
    private String type;
    
    @SerializedName("url")
    private String url;
    
    public static final String THUMBNAIL_VARIANT = "varxs";
    public static final String IMAGE_VARIANT =  "varxl";
    
    public String getType(){
        return type == null ? "" : type;
    }
    
    public String getUrl(){
        return url == null ? "" : url;
    }
}
