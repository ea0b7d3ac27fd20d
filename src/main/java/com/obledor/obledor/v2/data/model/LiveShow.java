package com.obledor.obledor.v2.data.model;

/**
 * The show now on air, built by LiveShowJson.toLiveShow(). The getters never return null: an unset
 * value reads as "".
 */
public class LiveShow {

    private String title;
    private String subTitle;
    private String imageUrl;
    private String thumbnailUrl;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
