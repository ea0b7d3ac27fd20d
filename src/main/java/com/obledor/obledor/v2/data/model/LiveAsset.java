package com.obledor.obledor.v2.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One asset of the live JSON: its id (an international stream's id contains "-int-"), its track
 * version ("tv_version", "subtitles") and its stream urls. Same JSON shape as objs.Asset, but its
 * urls are the v2 LiveUrl, which LiveJson reads.
 */
public class LiveAsset {

    @SerializedName("id")
    private String id;

    @SerializedName("trackVersion")
    private String trackVersion;

    @SerializedName("urls")
    private List<LiveUrl> urls;

    public String getId() {
        return id;
    }

    public String getTrackVersion() {
        return trackVersion;
    }

    public List<LiveUrl> getUrls() {
        return urls;
    }
}
