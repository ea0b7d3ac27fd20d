/*
 * Pairs each SharedPreferences file name with the key stored in that file, for screen data and for
 * settings such as font size, geo, first run and push. Its start, font, geo and ad-video pairs
 * repeat the strings of configs.SharedPreferencesConfig, so both classes address the same entries,
 * and PREF_PROGRAMM comes without a key.
 */
package com.obledor.obledor.utils.constants;

public class SharedPreferencesConfig {

    /**
     * Start
     */
    public static final String PREF_START_NAME = "start";
    public static final String PREF_START_KEY = "start-key";

    /**
     * Kategories
     */
    public static final String PREF_KATEGORIEN_BO_NAME = "kategorien-bo";
    public static final String PREF_KATEGORIEN_BO_KEY = "kategorien-bo-key";

    /**
     * Kontakt
     */
    public static final String PREF_KONTAKT_NAME = "kontakt";
    public static final String PREF_KONTAKT_KEY = "kontakt_key";

    /**
     * Kontakt Detail
     */
    public static final String PREF_KONTAKT_DETAIL_NAME = "kontakt";
    /**
     * Same file and key as PREF_KONTAKT_NAME and PREF_KONTAKT_KEY, so writing through either pair
     * overwrites one shared entry.
     */
    public static final String PREF_KONTAKT_DETAIL_KEY = "kontakt_key";

    /**
     * Programm
     */
    public static final String PREF_PROGRAMM = "programm";

    /**
     * Sendereihe
     */
    public static final String PREF_SENDEREIHE_BO_NAME = "sendereihe-bo";
    public static final String PREF_SENDEREIHE_BO_KEY = "sendereihe-bo-key";

    /**
     * Sendungen
     */
    public static final String PREF_SENDUNGEN_BO_NAME = "sendungen-bo";
    public static final String PREF_SENDUNGEN_BO_KEY = "sendungen-bo-key";

    /**
     * Mein Erste
     */
    public static final String PREF_MEIN_ERSTE_NAME = "mein-erste";
    public static final String PREF_MEIN_ERSTE_KEY = "mein-erste-key";

    /**
     * Suche
     */
    public static final String PREF_SUCHE_NAME = "suche";
    /**
     * suche-key also occurs as IntentConfig.SUCHE_KEY, but preference keys and intent extra names
     * live in separate stores, so the overlap does not collide.
     */
    public static final String PREF_SUCHE_KEY = "suche-key";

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
     * A-bis-Z
     */
    public static final String PREF_A_BIS_Z_NAME = "a-bis-z";
    public static final String PREF_A_BIS_Z_KEY = "a-bis-z-key";

    /**
     * First Run
     */
    public static final String PREF_FIRST_RUN_NAME = "first-run";
    public static final String PREF_FIRST_RUN_KEY = "first-run-key";
    /**
     * Teaser Detail
     */
    public static final String PREF_TEASER_DETAIL_NAME = "teaser_detail-detail";
    /**
     * teaser_detail-detail mixes underscore and hyphen, and a key is found only under its exact
     * spelling.
     */
    public static final String PREF_TEASER_DETAIL_KEY = "teaser_detail-detail-key";
    /**
     * Keywords
     */
    public static final String PREF_KEYWORDS_NAME = "keywords";
    public static final String PREF_KEYWORDS_KEY = "keywords-key";
    /**
     * Push
     */
    public static final String PREF_PUSH_NAME = "push";
    public static final String PREF_PUSH_KEY = "push-key";
    /**
     * Ad video
     */
    public static final String PREF_AD_VIDEO_NAME = "ad-video";
    public static final String PREF_AD_VIDEO_KEY = "ad-video-key";
}
