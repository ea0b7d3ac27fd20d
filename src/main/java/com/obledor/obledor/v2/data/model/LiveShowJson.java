/*
 * Gson model of one current show, converted to a LiveShow by toLiveShow.
 */
package com.obledor.obledor.v2.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveShowJson {
    
    @SerializedName("headline")
    private String subTitle;
    
    @SerializedName("serialProgramName")
    private String title;
    
    @SerializedName("teaserImages")
    private List<LiveShowImage> images;
    
    /**
     * The JSON headline becomes the subtitle and serialProgramName becomes the title. Image URLs
     * come from the first teaser image only and stay unset when there are no images.
     */
    public LiveShow toLiveShow(){
        
        LiveShow liveShow = new LiveShow();
        liveShow.setTitle(title);
        liveShow.setSubTitle(subTitle);
        
        if (images != null && !images.isEmpty()){
            
            liveShow.setThumbnailUrl(images.get(0).getThumbnailUrl());
            liveShow.setImageUrl(images.get(0).getImageUrl());
        }
        
        return liveShow;
    }
}
