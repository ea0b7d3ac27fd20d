/*
 * Gson model of the live JSON, holding the current shows and the stream assets. toVideo combines
 * the first show's title and image with stream URLs chosen from the assets. An asset whose id
 * contains "-int-" marks the stream as international, which also makes the subtitle URL empty.
 */
package com.obledor.obledor.v2.data.model;

import com.obledor.obledor.v2.data.model.video.Video;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LiveJson {
    
    @SerializedName("current")
    List<LiveShowJson> shows;
    
    @SerializedName("assets")
    List<LiveAsset> assets;

    /**
     * Gson calls this no-arg constructor, so a key missing from the JSON leaves an empty list
     * rather than null.
     */
    public LiveJson(){
        this.assets = new ArrayList<>();
        this.shows = new ArrayList<>();
    }
    
    /**
     * Only the first entry of "current" is used; when there is no usable entry, an empty LiveShow
     * is returned instead of null.
     */
    public LiveShow getLiveShow(){
        
        if (shows == null || shows.isEmpty() || shows.get(0) == null) return new LiveShow();
        
        return shows.get(0).toLiveShow();
    }

    public List<LiveAsset> getAssets() {
        return assets;
    }

    public void setAssets(List<LiveAsset> assets) {
        this.assets = assets;
    }

    public Video toVideo(){

        LiveShow liveShow = getLiveShow();

        Video video = new Video();
        video.setImageUrl(liveShow.getImageUrl());
        video.setTitle(liveShow.getTitle());

        video.setAdUrl(getLiveStreamDefaultUrl());
        video.setUrl(getLiveStreamDefaultUrl());
        video.setSubtitlesUrl(getLiveStreamSubtitleUrl());

        return video;
    }

    /**
     * The match ignores case, so an id like "LIVE-INT-1" counts as international.
     */
    public boolean isInternationalStream(){

        boolean result = false;

        if (assets == null) return false;

        for (LiveAsset asset : assets){
            if (asset.getId() != null && asset.getId().toLowerCase().contains("-int-")) result = true;
        }

        return result;
    }


    /**
     * Scans in list order and takes the first URL of the first asset that has an id containing
     * "-int-" or a tv_version track. Example: [tv_version asset with URL A, "x-INT-y" asset with
     * URL B] gives A. If no asset matches, the result is "".
     */
    public String getLiveStreamDefaultUrl(){

        if (assets == null) return "";

        String result = "";

        for (LiveAsset asset : assets){

            String assetId = asset.getId();
            List<LiveUrl> urls = asset.getUrls();

            if (assetId != null && assetId.toLowerCase().contains("-int-") && urls != null && !urls.isEmpty() && urls.get(0) != null ){
                result = urls.get(0).getUrl();
                break;
            }

            //default track url
            String trackVersion = asset.getTrackVersion();

            if (trackVersion != null && trackVersion.equals("tv_version") && urls != null && !urls.isEmpty() && urls.get(0) != null ){
                result = urls.get(0).getUrl();
                break;
            }
        }


        return result;
    }

    /**
     * International streams get no subtitle URL; otherwise the result is the first URL of the
     * first subtitles asset, or "" when there is none.
     */
    public String getLiveStreamSubtitleUrl(){

        if (isInternationalStream()) return "";
        if (assets == null) return "";

        String result = "";

        for (LiveAsset asset : assets){
            if (asset.getTrackVersion() != null && asset.getTrackVersion().equals("subtitles") && asset.getUrls() != null && !asset.getUrls().isEmpty() && asset.getUrls().get(0) != null ){
                result = asset.getUrls().get(0).getUrl();
                break;
            }
        }

        return result;
    }
}
