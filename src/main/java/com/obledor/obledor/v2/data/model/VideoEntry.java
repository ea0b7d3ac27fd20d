/*
 * Gson model of a video detail reply; getPlayerUrl returns the first URL of the first TV-version
 * asset, or "" when there is none.
 */
package com.obledor.obledor.v2.data.model;

import com.obledor.obledor.objs.Asset;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoEntry {
    
    @SerializedName("assets")
    private List<Asset> assets;

    /**
     * Gson uses this constructor, so a reply without "assets" leaves an empty list.
     */
    public VideoEntry(){
        assets = new ArrayList<>();
    }

    public String getPlayerUrl(){
        for (Asset asset : assets){
            if (asset.isTvVersion()){
                
                return asset.getFirstUrl();
            }
        }
        
        return "";
    }

    public List<Asset> getAssets() {
        return assets;
    }
}
