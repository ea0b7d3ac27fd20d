/*
 * Defines the string names under which screens pass values to each other as Intent extras, plus
 * three broadcast action names for playlist and Chromecast updates. A sender and a receiver only
 * match when both use the same constant, since extra lookups compare the exact string. Some values
 * are shared with the JSON field names in JsonValueNameConstants: EXTERNAL_ID, KOMMENTARE_ID and
 * BROADCAST_EXTERNAL_ID hold externalId, broadId and broadExId.
 */
package com.obledor.obledor.utils.configs;

public class IntentConfig {

    public static final String EXTERNAL_ID = "externalId";
    public static final String TEASER_IS_TEASER = "teaser-is-teaser";
    public static final String TEASER_IS_PLAY = "teaser-is-play";
    public static final String PROGRAMM_LIVE = "programm-live";
    public static final String TEASER_ID = "teaser-id";
    public static final String PROGRAMM_DATE = "programm_date";
    public static final String PROGRAMM_PROGRESS = "programm_progress";
    public static final String PROGRAMM_FILTER = "programm-filter";
    /**
     * The value mixes underscore and hyphen (programm_is-live), unlike PROGRAMM_LIVE's
     * programm-live, so refer to these keys only through the constants, because a retyped key
     * silently finds nothing.
     */
    public static final String PROGRAMM_IS_LIVE = "programm_is-live";
    public static final String PROGRAMM_ID = "programm_id";
    public static final String PROGRAMM_TODAY = "programm-today";
    public static final String PROGRAMM_VIDEO_CAM = "programm-video-cam";
    /**
     * Holds show-playlist, which is a different key from MEIN_ERSTE_PLAY_LIST (mein_playlist), so
     * the two cannot be swapped.
     */
    public static final String MEINERSTE_KEY = "show-playlist";

    public static final String PUSH_ENTRY = "push_entry";
    public static final String START_ENTRIES = "start_entries";
    public static final String START_ENTRY_HIGHLIGHT = "start_entry_highlight";

    public static final String KATEGORIEN_TEASER_HEADLINE = "kategorien-teaser-headline";
    public static final String KATEGORIEN_TEASER_KEY = "kategorien-teaser-key";
    public static final String SENDEREIHE_SENDUNGEN = "sendereihe_sendungen";
    public static final String SENDEREIHE_SENDUNGEN_TYPE = "sendereihe_sendungen_type";
    public static final String SENDEREIHE_SENDUNGEN_KEY = "sendereihe_sendungen_key";
    public static final String SENDUNGEN_HEADLINE = "sendungen-headline";
    public static final String SENDUNGEN_KEY = "sendungen-key";
    public static final String SENDUNGEN_TYPE = "sendungen-type";
    public static final String MEIN_ERSTE_PLAY_LIST = "mein_playlist";
    public static final String MEIN_ERSTE_TAG = "mein_tag";
    public static final String MEIN_ERSTE_TYPE = "mein_type";
    public static final String SUCHE_KEY = "suche-key";
    public static final String SUCHE_TAG = "suche-tag";

    public static final String MEHR_ZUR_SENDUNG = "mehr_zur_sendung";
    public static final String MEHR_ZUR_ID = "mehr_zur_id";
    public static final String MEHR_VIDEO = "mehr-video";
    public static final String KOMMENTARE_ID = "broadId";
    public static final String BROADCAST_EXTERNAL_ID = "broadExId";
    public static final String KONTAKT_INTENT_ID = "kontakt-id";
    public static final String KONTAKT_INTENT_TITLE = "kontakt-title";
    public static final String BILDER = "bilder";
    public static final String BILDER_SERIAL = "bilder-serial";
    public static final String BILDER_ENTRY_ID = "bilder-entry-id";
    public static final String GALLERY_IMAGE_BO = "gallery-image-bo";
    public static final String GALLERY_IMAGE_SERIAL = "gallery-image-serial";
    public static final String GALLERY_IMAGE_ENTRY_ID = "gallery-image-entry_id";
    public static final String GALLERY_IMAGE_IMAGE = "gallery-image-image";
    public static final String GALLERY_IMAGE_POS = "gallery-image-pos";
    public static final String INFO_ENTRY = "info-entry";
    public static final String START_OBJECT = "start-object";

    /**
     * Unrelated to UrlConfig.TEASER_DETAIL, which has the same name but holds a URL path prefix.
     */
    public static final String TEASER_DETAIL = "teaser-detail";
    /**
     * The action strings carry the app's package name as a prefix, which keeps them apart from
     * actions broadcast by other apps.
     */
    public static final String BROADCAST_PLAYLIST_DATA_CHANGE = "com.obledor.obledor.playlist";

    public static final String BROADCAST_CHROMECAST_STATUS = "com.obledor.obledor.chromecast";
    public static final String BROADCAST_CHROMECAST_CASTTING = "com.obledor.obledor.castting";
    /**
     * The generic names data and position are only unambiguous inside one intent, so sender and
     * reader must both use these constants.
     */
    public static final String CHROMECAST_STATUS_KEY = "data";
    public static final String CHROMECAST_POSITION = "position";
}
