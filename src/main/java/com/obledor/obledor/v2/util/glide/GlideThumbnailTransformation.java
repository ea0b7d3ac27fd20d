/*
 * Crops the tile that a ThumbnailCue names out of a decoded sprite bitmap. Its cache key, equals
 * and hashCode are all built from the same four values, so Glide caches each tile of one sprite as
 * its own result.
 */
package com.obledor.obledor.v2.util.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.obledor.obledor.v2.data.thumbnails.ThumbnailCue;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops one tile (x, y, width, height) out of a thumbnail sprite. A cue without a sprite region
 * leaves the image as it is.
 */
public class GlideThumbnailTransformation extends BitmapTransformation {

    private static final String ID = "com.obledor.obledor.v2.util.glide.GlideThumbnailTransformation";
    /**
     * These bytes go first into the disk cache key, which sets it apart from other
     * transformations' keys.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public GlideThumbnailTransformation(ThumbnailCue cue) {
        this.x = cue.getX();
        this.y = cue.getY();
        this.width = cue.getWidth();
        this.height = cue.getHeight();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A cue without a #xywh fragment has width and height 0, so the whole image passes through
        // unchanged. For example, #xywh=320,0,160,90 copies 160x90 pixels starting at (320,0);
        // that region must lie inside the bitmap, or createBitmap throws.
        if (width <= 0 || height <= 0) {
            return toTransform;
        }
        return Bitmap.createBitmap(toTransform, x, y, width, height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Sixteen bytes: four 4-byte ints in the order x, y, width, height.
        messageDigest.update(ByteBuffer.allocate(16).putInt(x).putInt(y).putInt(width).putInt(height).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideThumbnailTransformation)) {
            return false;
        }
        GlideThumbnailTransformation other = (GlideThumbnailTransformation) o;
        return x == other.x && y == other.y && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal transformations get equal hash codes.
        return ID.hashCode() + 31 * (x + 31 * (y + 31 * (width + 31 * height)));
    }
}
