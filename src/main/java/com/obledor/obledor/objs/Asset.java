package com.obledor.obledor.objs;

import com.obledor.obledor.utils.constants.JsonValueNameConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Video-Asset mit seinen Stream-urls. Field names match the JSON keys
 * ({id, trackVersion, type, urls}), because VideoEntry reads assets through Gson.
 */
public class Asset implements Serializable {

    private String id;
    private String trackVersion;
    private String type;
    private List<AssetUrl> urls;

    public Asset() {
    }

    /**
     * An asset with one url, flagged preferred so that Entry.getPlayerUrl finds it. A null url
     * gives an asset without urls.
     */
    public Asset(String url) {
        urls = new ArrayList<>();
        if (url != null) {
            AssetUrl assetUrl = new AssetUrl();
            assetUrl.setUrl(url);
            assetUrl.setPreferred(true);
            urls.add(assetUrl);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrackVersion() {
        return trackVersion;
    }

    public void setTrackVersion(String trackVersion) {
        this.trackVersion = trackVersion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrls(List<AssetUrl> urls) {
        this.urls = urls;
    }

    /* Hilfsmethoden */

    /**
     * True when type or trackVersion is "tv_version".
     */
    public boolean isTvVersion() {
        return JsonValueNameConstants.API_TV_VERSION.equals(type)
                || JsonValueNameConstants.API_TV_VERSION.equals(trackVersion);
    }

    /**
     * True when type or trackVersion is "audiodesc".
     */
    public boolean isAudioDescription() {
        return JsonValueNameConstants.API_AUDIO_DESCRIPTION.equals(type)
                || JsonValueNameConstants.API_AUDIO_DESCRIPTION.equals(trackVersion);
    }

    /**
     * The url of the first AssetUrl, or null when there is none.
     */
    public String getFirstUrl() {
        if (urls == null || urls.isEmpty() || urls.get(0) == null)
            return null;
        return urls.get(0).getUrl();
    }

    /**
     * The url of the first AssetUrl flagged preferred, or null when none is.
     */
    public String getPreferredUrl() {
        if (urls == null)
            return null;
        for (AssetUrl assetUrl : urls) {
            if (assetUrl != null && assetUrl.isPreferred())
                return assetUrl.getUrl();
        }
        return null;
    }

    /**
     * The url of the first AssetUrl with the given termId (e.g. "1.2.3.15.1"), or null.
     */
    public String getUrl(String termId) {
        if (urls == null || termId == null)
            return null;
        for (AssetUrl assetUrl : urls) {
            if (assetUrl != null && termId.equals(assetUrl.getTermId()))
                return assetUrl.getUrl();
        }
        return null;
    }

    @Override
    public String toString() {
        return "Asset{" +
                "id='" + id + '\'' +
                ", trackVersion='" + trackVersion + '\'' +
                ", type='" + type + '\'' +
                ", urls=" + urls +
                '}';
    }
}
