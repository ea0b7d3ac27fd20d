/*
 * Collects the pieces of the app's HTTP API: two hosts, path prefixes that a caller completes with
 * an id, date or term, suffixes such as .json, and some full URLs for live streams, teletext and
 * age-rating images. Most paths carry neither host nor extension, so they form a request only once
 * joined to a base URL and a suffix.
 */
package com.obledor.obledor.utils.configs;

public class UrlConfig {

    /**
     * Set to LIVE, which is 0; LIVE is a compile-time constant, so this forward reference compiles
     * and the value is fixed at build time.
     */
    public static final int API_SOURCE = UrlConfig.LIVE; //toggle api links STAGING = 1, LIVE = 0
    /**
     * These filter codes run from 0 to 3 and overlap the values of LIVE and STAGING, so an int
     * alone does not show which group it belongs to.
     */
    public static final int NO_FILTER = 0;
    public static final int VIDEO_FILTER = 1;
    public static final int SUBTITLE_FILTER = 2;
    public static final int AUDIO_DESCRIPTION_FILTER = 3;
    public static final int LIVE = 0; //toggle api links STAGING = 1, LIVE = 0
    public static final int STAGING = 1; //toggle api links STAGING = 1, LIVE = 0
    public static final String BASE_STAGING = "https://tua.obledor.de/";
    /**
     * Not a compile-time constant: it is read from the obledor.base.url system property once, when
     * the class is initialised, with the plain-http host as the fallback, so setting the property
     * later has no effect.
     */
    public static final String BASE_LIVE = System.getProperty("obledor.base.url", "http://www.obledor.de/");
    public static final String BASE_HEADER = "cHJldmlldzpIdGIyVmZ6RTNz";
    public static final String BASE_FULL = "~full_onlyPreferred-false.json";
    public static final String FULL_JSON = "~full.json";
    public static final String BASE_END_URL = ".json";
    //appstart
	public static final String START = "dasersteapp/app/obledor/start/index.json";
	//übersicht
	public static final String PROGRAMM = "dasersteapp/index~program_pd-";
	//sendereihe
	public static final String SERIAL = "dasersteapp/index~categories_series-";
	//sendereihe -> portraits/extras
	public static final String SENDEREIHE_EXTRAS = "dasersteapp/index~series_serial-";
    /**
     * Same string as SENDEREIHE_EXTRAS; only the two _END suffixes below differ, and they list
     * different video types.
     */
    public static final String SENDEREIHE_VIDEOS = "dasersteapp/index~series_serial-";
    public static final String SENDEREIHE_EXTRAS_END = "_types-making%5BU%5Dof,support,interview,trailer,bestof,precap,recap";
    public static final String SENDEREIHE_VIDEOS_END = "_types-sendung,sendebeitrag";

    //a bis z teaser
    public static final String SENDUNGENS_A_BIS_Z = "dasersteapp/index~series_c-";

    //a bis z alphabet
    public static final String SENDUNGENS_A_BIS_Z_PREVIEW = "dasersteapp/index~series_plain-false";

    //kategorien
    public static final String KATEGORIEN_TEASERS = "dasersteapp/index~categories_pageSize-20_catVideo-";
    public static final String KATEGORIEN = "dasersteapp/index~categories";

    //kommentare
    public static final String KOMMENTARE_END_PAGING = "~getComments_page-{page}.json";
    /**
     * Unpaged variant; its sibling KOMMENTARE_END_PAGING holds a literal {page} token in place of
     * the page number.
     */
    public static final String KOMMENTARE_END = "~getComments.json";
    //kommentare -> posten
    public static final String KOMMENTARE_POST = "/system/usercontent/submitComment.jsp";
    //rating -> posten
    public static final String RATING_POST = "/system/usercontent/submitRating.jsp";

    //search
    public static final String SEARCH_BASE = "dasersteapp/index~search_documentTypes-video_s-broadcastDate_dir-desc_f-dateRange_fk-1YEAR%7C14DAYS_searchText-";
    public static final String SEARCH_TAG = "dasersteapp/index~search_tag-";
    /**
     * Parameter fragments of the form _name-value; for example, SEARCH_TAG + x + PAGE_SIZE + 20 +
     * PAGE_NUMBER + 1 + BASE_END_URL reads
     * dasersteapp/index~search_tag-x_pageSize-20_pageNumber-1.json.
     */
    public static final String PAGE_SIZE = "_pageSize-";
    public static final String PAGE_NUMBER = "_pageNumber-";
    public static final String SEARCH_RETURN_TYPE_TEASER = "_returnType-teaser_searchText-";

    //search autocomplete
    public static final String SEARCH_AUTO_COMPLETE = "http://www.obledor.de/servlet/autocompletesearch.servlet?searchTerm=";
    /**
     * Relative to a base URL, whereas SEARCH_AUTO_COMPLETE above fixes the host, so only this form
     * follows BASE_LIVE.
     */
    public static final String AUTO_COMPLETE_SERVLET = "servlet/autocompletesearch.servlet?";

    //a-bis-z
    public static final String A_BIS_Z = "dasersteapp/index~series";
    public static final String KATEGORIEN_TYPE = "categorie";
    public static final String ABISZ_TYPE = "abisz";
    //mehr
    public static final String ENTRIES_MEHR = "dasersteapp/index~recommend.json";
    //contact
    public static final String KONTAKT = "dasersteapp/app/obledor/mehr/index.json";
    //detail page parsing
    public static final String TEASER_DETAIL = "dasersteapp/";
    //live
    public static final String LIVE_DE = "live-de-102";
    public static final String LIVE_INT = "live-int-102";
    public static final String URL_TELETEXT = "http://www.ard-text.de/mobil";
    /**
     * Spells out dasersteapp/ + LIVE_DE + FULL_JSON with a fixed https host, so it follows neither
     * BASE_LIVE nor the system property.
     */
    public static final String URL_LIVE = "https://www.obledor.de/dasersteapp/live-de-102~full.json";
    /**
     * Fixed-host HLS master playlists (.m3u8) for the live stream, with the _UT entry served from
     * a separate host.
     */
    public static final String URL_LIVE_STREAMING_DE_FALLBACK = "http://live-lh.obledor.de/i/obledor_de@91204/master.m3u8";
    public static final String URL_LIVE_STREAMING_INT_FALLBACK = "http://live-lh.obledor.de/i/obledor_int@91203/master.m3u8";
    public static final String URL_LIVE_STREAMING_DE_UT = "http://live-ut-lh.obledor.de/i/obledor_ut_de@300832/master.m3u8";
    //fsk images
    public static final String FSK_IMAGES = "mediasrc/player/img/ard/";
    /**
     * There are three widths, 512, 644 and 837, for each rating, and each URL is the fixed host,
     * then FSK_IMAGES, then a file name such as fsk18_512.jpg.
     */
    public static final String URL_FSK18_512 = "http://www.obledor.de/mediasrc/player/img/ard/fsk18_512.jpg";
    public static final String URL_FSK18_644 = "http://www.obledor.de/mediasrc/player/img/ard/fsk18_644.jpg";
    public static final String URL_FSK18_837 = "http://www.obledor.de/mediasrc/player/img/ard/fsk18_837.jpg";

    public static final String URL_FSK16_512 = "http://www.obledor.de/mediasrc/player/img/ard/fsk16_512.jpg";
    public static final String URL_FSK16_644 = "http://www.obledor.de/mediasrc/player/img/ard/fsk16_644.jpg";
    public static final String URL_FSK16_837 = "http://www.obledor.de/mediasrc/player/img/ard/fsk16_837.jpg";

    public static final String URL_FSK12_512 = "http://www.obledor.de/mediasrc/player/img/ard/fsk12_512.jpg";
    public static final String URL_FSK12_644 = "http://www.obledor.de/mediasrc/player/img/ard/fsk12_644.jpg";
    public static final String URL_FSK12_837 = "http://www.obledor.de/mediasrc/player/img/ard/fsk12_837.jpg";
}
