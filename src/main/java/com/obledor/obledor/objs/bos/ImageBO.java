package com.obledor.obledor.objs.bos;

import com.obledor.obledor.objs.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Die Bilder einer Bildergalerie. Passed to GalleryActivity as an intent extra.
 */
public class ImageBO implements Serializable {

    private List<Image> images;

    public ImageBO(List<Image> images) {
        this.images = images;
    }

    public List<Image> getImages() {
        if (images == null)
            images = new ArrayList<>();
        return images;
    }
}
