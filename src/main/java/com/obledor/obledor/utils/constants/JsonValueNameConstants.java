/*
 * Names the fields read from the API's JSON responses, grouped under comments by the response that
 * uses them. Lookups match the exact, case-sensitive string, and the spellings vary: most are
 * camelCase, some are all lowercase (weburl, alttext) and some are snake_case (tv_version,
 * comment_headline). Some values appear twice or also serve as intent keys, so a constant's name
 * does not always show its JSON field.
 */
package com.obledor.obledor.utils.constants;

public class JsonValueNameConstants {
    public static final String API_RESULT = "result";
    public static final String API_GROUP = "groups";
    public static final String API_ASSETS = "assets";
    public static final String API_ENTRIES = "entries";
    public static final String API_ROWS = "rows";
    public static final String API_SUBTITLES = "subtitles";
    public static final String API_REPLAYMAP = "replayMap";

    //snippets
    public static final String API_CHAR_INDEX = "charIndex";
    public static final String API_AUDIO_DESCRIPTION = "audiodesc";

    //snippet entries
    public static final String API_CONTENT = "content";
    /**
     * Three subtitle formats come as separate fields: subtitleSrt, subtitleWebVTT and a WebVTT
     * variant without colours.
     */
    public static final String API_SUBTITLES_SRT = "subtitleSrt";
    public static final String API_SUBTITLES_WEBVTT = "subtitleWebVTT";
    public static final String API_SUBTITLES_WEBVTT_NO_COLORS = "subtitleWebVTTNoColors";
    public static final String API_RESULT_COUNT = "resultCount";

    //search results + replay
    public static final String API_TITLE = "title";
    public static final String API_TV_TIP = "tvTip";
    public static final String API_TV_VERSION = "tv_version";
    public static final String API_SUB_TYPE = "subType";
    /**
     * The JSON field is daytime, which the constant name does not spell out, so code must read it
     * under daytime.
     */
    public static final String API_DATE_TIME = "daytime";
    public static final String API_SERVER_TIME = "servertime";
    public static final String API_ID = "id";
    public static final String API_SYNOPSIS = "synopsis";
    public static final String API_TEASER_IMAGES = "teaserImages";
    public static final String API_VARIANTES = "variantes";
    public static final String API_TYPE = "type";

    //search results
    public static final String API_IMAGE_URLS = "imageUrls";

    //homepage teasers
    public static final String API_FIRST_BROADCAST_DATE = "firstBroadcastDate";

    //homepage teasers --> teaser detail
    public static final String API_SERIAL_PROGRAMM_NAME = "serialProgramName";

    //contact
    public static final String API_TEXT = "text";

    /**
     * The field is all lowercase weburl, so a lookup for webUrl would find nothing.
     */
    public static final String API_WEB_URL = "weburl";

    //image gallery
    public static final String API_IMAGES_URLS = "imagesUrls";
    /**
     * Paging fields of the gallery response: noOfPages, currentPage and noOfResults.
     */
    public static final String API_NO_OF_PAGES = "noOfPages";
    public static final String API_CURRENT_PAGE = "currentPage";
    public static final String API_NO_OF_RESULTS = "noOfResults";
    public static final String API_ALT_TEXT = "alttext";
    public static final String API_CAPTION = "caption";

    //teaser overview
    public static final String API_VIDEO_TEASER = "videoTeaser";
    public static final String API_RELATED_CONTENT = "relatedContent";
    public static final String API_RATEABLE = "rateable";
    public static final String API_COMMENTABLE = "commentable";
    /**
     * isLive is a JSON field here, and IntentConfig's programm_is-live is an unrelated extra key.
     */
    public static final String API_IS_LIVE = "isLive";
    public static final String API_USER_NAME = "username";
    public static final String API_BROADCAST_TIME = "broadcastTime";
    /**
     * url holds one value, and urls, one letter longer, is a separate field.
     */
    public static final String API_URL = "url";
    public static final String API_URLS = "urls";
    public static final String API_FIRST_RUN = "firstRun";
    /**
     * externalId is also the value of IntentConfig.EXTERNAL_ID.
     */
    public static final String API_EXTERNAL_ID = "externalId";
    public static final String API_FSK_RATING = "fskRating";
    public static final String API_INTERMEDIATE = "intermediate";
    public static final String API_HAS_CONTENT = "hasContent";
    public static final String API_VALUE = "value";
    public static final String API_COPY_TEXT = "copytext";
    public static final String API_DYNAMIC_TABLE = "dynamicTable";
    public static final String API_GEO = "geo";
    public static final String API_GEOBLOCKING = "geoblocking";
    public static final String API_PREVIEW_IMAGES_VTT_URL = "previewImagesVttUrl";
    /**
     * The comment fields use snake_case, unlike the camelCase fields around them.
     */
    public static final String API_COMMENT_HEADLINE = "comment_headline";
    public static final String API_COMMENT_CONTENT = "comment_content";
    public static final String API_COMMENT_USERNAME = "comment_username";
    public static final String API_DISPLAY_NAME = "displayName";
    public static final String API_SUB_HEADLINE = "subheadline";
    /**
     * Same string as ObserverConfig.SERIAL.
     */
    public static final String API_SERIAL = "serial";
    /**
     * broadExId, and broadId under API_BROADCAST_ID, are also IntentConfig extra keys with the
     * same strings.
     */
    public static final String API_BROADCAST_EXTERNAL_ID = "broadExId";
    public static final String API_KEY = "key";
    public static final String API_LABEL = "label";
    public static final String API_TIMESTAMP = "timestamp";
    public static final String API_NAME = "name";
    public static final String API_CITY = "city";
    public static final String API_BROADCAST_ID = "broadId";
    /**
     * The field is videoDuration; likewise, API_RATING reads ratingAverage and API_HEADLINE_LONG
     * reads teaserHeadlineLong.
     */
    public static final String API_DURATION = "videoDuration";
    public static final String API_HAS_VIDEO = "hasVideo";
    public static final String API_RATING = "ratingAverage";
    public static final String API_HEADLINE = "headline";
    public static final String API_SECTION_HEADLINE = "sectionHeadline";
    public static final String API_TRACK_VERSION = "trackVersion";
    public static final String API_PRODUCING_BROADCASTING_AGENCY = "producingBroadcastingAgency";
    public static final String API_LATITUDE = "latitude";
    public static final String API_LONGITUDE = "longitude";
    /**
     * Same value, serialProgram, as API_SERIAL_PROGRAM below, so either constant reads the same
     * field.
     */
    public static final String API_SERIAL_PROGRAMM = "serialProgram";
    public static final String API_STATION = "station";
    public static final String API_ONLINE_FIRST = "onlineFirst";
    public static final String API_RERUN = "rerun";
    public static final String API_START_TIME = "startTime";
    public static final String API_END_TIME = "endTime";
    public static final String API_TEASER_TEXT_LONG = "teaserTextLong";
    public static final String API_HEADLINE_LONG = "teaserHeadlineLong";
    public static final String API_REFERENCE_DATE = "referenceDate";
    public static final String API_END_DATE = "endDate";
    public static final String API_SEARCH_TEXT = "searchText";
    public static final String API_WORDS_FOR_TAG_CLOUD = "wordsForTagCloud";
    public static final String API_TERMID = "termId";
    public static final String API_VIDEO_AVAILABLE_SOON = "videoAvailableSoon";
    public static final String API_BROADCASTING_CHANNEL = "broadcastingChannel";
    public static final String API_DOCUMENT_TYPE = "documentType";
    public static final String API_SERIAL_PROGRAM = "serialProgram";
    public static final String API_PREFERRED = "preferred";
    public static final String API_BROADCAST_ATTRIBUTES = "broadcastAttributes";
    public static final String API_SERIAL_KEY = "serialKey";
    /**
     * These are the JSON fields pageSize and pageNumber, whereas the URL fragments
     * UrlConfig.PAGE_SIZE and PAGE_NUMBER are _pageSize- and _pageNumber-.
     */
    public static final String API_PAGE_SIZE = "pageSize";
    public static final String API_PAGE_NUMBER = "pageNumber";
}
