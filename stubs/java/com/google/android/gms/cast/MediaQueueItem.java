/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.MediaQueueItem (not served here):
 * one entry of the receiver's queue. The receiver gives every item it takes an id.
 */
package com.google.android.gms.cast;

/**
 * A queue entry: the media, whether it plays on its own, and its id in the receiver's queue.
 */
public class MediaQueueItem {

    /**
     * The id of an item the receiver has not numbered yet; as an insert-before id it means "at the end".
     */
    public static final int INVALID_ITEM_ID = 0;

    private final MediaInfo media;
    private int itemId = INVALID_ITEM_ID;
    private boolean autoplay = true;
    private double preloadTime;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    /**
     * @return seconds before the end of the previous item at which this one is preloaded
     */
    public double getPreloadTime() {
        return preloadTime;
    }

    public static class Builder {

        private final MediaQueueItem item;

        public Builder(MediaInfo media) {
            item = new MediaQueueItem(media);
        }

        /**
         * Copies an item, e.g. when the receiver takes it into its queue.
         */
        public Builder(MediaQueueItem other) {
            item = new MediaQueueItem(other.media);
            item.itemId = other.itemId;
            item.autoplay = other.autoplay;
            item.preloadTime = other.preloadTime;
        }

        public Builder setAutoplay(boolean autoplay) {
            item.autoplay = autoplay;
            return this;
        }

        public Builder setPreloadTime(double preloadTime) {
            item.preloadTime = preloadTime;
            return this;
        }

        /**
         * Stand-in plumbing: the receiver numbers the items it takes into its queue.
         */
        public Builder setItemId(int itemId) {
            item.itemId = itemId;
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }
}
