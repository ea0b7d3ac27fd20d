package com.obledor.obledor.v2.data.thumbnails;

import com.obledor.obledor.exoplayer.WebvttCue;

/**
 * A seek-preview thumbnail: the time span it covers (milliseconds) and its image URL. When the
 * cue text ends in a "#xywh=x,y,w,h" fragment, the image is a sprite and x, y, width and height
 * give the tile; otherwise width and height are 0 and the whole image is the thumbnail.
 */
public class ThumbnailCue {

    private static final String SPRITE_FRAGMENT = "#xywh=";

    private long startTime;
    private long endTime;
    private String url;
    private int x;
    private int y;
    private int width;
    private int height;

    public static ThumbnailCue create(WebvttCue cue) {
        ThumbnailCue thumbnailCue = new ThumbnailCue();
        thumbnailCue.startTime = cue.getStartTime();
        thumbnailCue.endTime = cue.getEndTime();
        String text = cue.getText().trim();
        int fragment = text.indexOf(SPRITE_FRAGMENT);
        if (fragment >= 0) {
            String[] region = text.substring(fragment + SPRITE_FRAGMENT.length()).split(",");
            thumbnailCue.url = text.substring(0, fragment);
            thumbnailCue.x = Integer.parseInt(region[0].trim());
            thumbnailCue.y = Integer.parseInt(region[1].trim());
            thumbnailCue.width = Integer.parseInt(region[2].trim());
            thumbnailCue.height = Integer.parseInt(region[3].trim());
        } else {
            thumbnailCue.url = text;
        }
        return thumbnailCue;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
