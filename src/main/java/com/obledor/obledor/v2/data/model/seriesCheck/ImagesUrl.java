package com.obledor.obledor.v2.data.model.seriesCheck;

/**
 * Gson model of one "imagesUrls" image of an Entry2. Same JSON shape as a teaser image.
 */
public class ImagesUrl extends TeaserImage {
}
