/*
 * Shared teaser type strings for video, broadcast and link teasers.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

public class TeaserTypeConstants {
    public static final String VIDEO = "video";
    public static final String BROADCAST = "broadcast";
    public static final String LINK = "link";
}
