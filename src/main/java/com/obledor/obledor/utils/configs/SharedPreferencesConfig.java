/*
 * Pairs each SharedPreferences file name with the key stored inside that file, for start data,
 * font size, geo setting, tracking and ad videos. The same-named class in the constants package
 * repeats the start, font, geo and ad-video pairs with identical strings, so both classes address
 * the same stored values.
 */
package com.obledor.obledor.utils.configs;

public class SharedPreferencesConfig {

    /**
     * Start
     */
    public static final String PREF_START_NAME = "start";
    public static final String PREF_START_KEY = "start-key";

    /**
     * Font size
     */
    public static final String PREF_UI_FONT_NAME = "font-size";
    public static final String PREF_UI_FONT_KEY = "font-content-key";

    /**
     * X-WR-GEO
     */
    public static final String PREF_X_WR_GEO_NAME = "x-wr-geo";
    public static final String PREF_X_WR_GEO_KEY = "x-wr-geo-key";

    /**
     * Statistik
     */
    public static final String PREF_TRACKING_NAME = "tracking";
    public static final String PREF_TRACKING_KEY = "tracking_key";

    /**
     * Ad video
     */
    public static final String PREF_AD_VIDEO_NAME = "ad-video";
    public static final String PREF_AD_VIDEO_KEY = "ad-video-key";

    /**
     * Ad default video
     */
    public static final String PREF_AD_DEFAULT_VIDEO_NAME = "ad-default-video";
    /**
     * The key is ad-defaultvideo-key, without the hyphen its file name has, and stored values are
     * found only under this exact spelling.
     */
    public static final String PREF_AD_DEFAULT_VIDEO_KEY = "ad-defaultvideo-key";
}
