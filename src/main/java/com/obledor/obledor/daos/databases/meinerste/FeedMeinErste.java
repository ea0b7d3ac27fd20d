package com.obledor.obledor.daos.databases.meinerste;

import android.provider.BaseColumns;

/**
 * --
 * defines the mein erste tables with all columns
 * --
 */
public final class FeedMeinErste {

    //push notification data object
    public static abstract class Push implements BaseColumns {
        /**
         * Both push columns are created as TEXT, pushTime included.
         */
        public static final String TABLE_NAME = "Push";
        public static final String PUSH_ID = "pushId";
        public static final String PUSH_TIME = "pushTime";
    }

    //entries from Mein Erste without the playlist and history object
    public static abstract class MehrEntries implements BaseColumns {
        /**
         * This class has no columns of its own. Its create statement uses Entry.ENTRY_ID and
         * Entry.ENTRY_VIEW_DATE.
         */
        public static final String TABLE_NAME = "mehrEntries";
    }

    //entries from the playlist object
    public static abstract class Playlist implements BaseColumns {
        /**
         * Columns come from Entry. The playlist and history tables share the same twelve-column
         * layout.
         */
        public static final String TABLE_NAME = "playlist";
    }

    //entries from the history object
    public static abstract class History implements BaseColumns {
        /**
         * Same Entry columns as Playlist. A change to Entry alters both tables.
         */
        public static final String TABLE_NAME = "history";
    }

    //entries from the serial object
    public static abstract class Category implements BaseColumns {
        public static final String TABLE_NAME = "category";
        //id of the serial
        public static final String CATEGORY_ID = "id";
        //name of the serial
        public static final String CATEGORY_NAME = "name";
    }

    //items in the category object
    public static abstract class Sendungen implements BaseColumns {
        public static final String TABLE_NAME = "sendungen";
        //headline of the items in the category object - the programm name
        public static final String SENDUNGEN_LABLE = "headline";
        //serial key from the items in the category object - the programm nummer
        public static final String SENDUNGEN_SERIAL = "serialKey";
        //image url from the items in the category object - from the local image repo
        public static final String SENDUNGEN_IMAGE_URL = "imagesUrl";
    }

    //items in the tags object
    public static abstract class Tag implements BaseColumns {
        public static final String TABLE_NAME = "tag";
        /**
         * Both tag columns are created as TEXT with no key constraint.
         */
        public static final String TAG_ID = "tag_id";
        public static final String TAG_KEY = "tag_key";
    }

    //multiple items in the playlist and the history object
    public static abstract class Entry implements BaseColumns {
        //id of an entry which could be used in the CMS API to load the album webView
        public static final String ENTRY_ID = "id";
        //video end date - from the video api
        public static final String ENTRY_END_DATE = "endDate";
        //date to be viewed for the end user
        public static final String ENTRY_VIEW_DATE = "viewDate";
        //normal headline text
        public static final String ENTRY_HEADLINE = "headline";
        //longer headline text
        public static final String ENTRY_HEADLINE_LONG = "teaserHeadlineLong";
        //longer description text
        public static final String ENTRY_TEASER_TEXT_LONG = "teaserTextLong";
        //singe entry image url, from the local image repo
        public static final String ENTRY_IMAGE_URL = "imagesUrl";
        //string of the duration of a video
        public static final String ENTRY_VIDEO_DURATION = "videoDuration";
        //reference data - from the video api
        public static final String ENTRY_REFERENCE_DATE = "referenceDate";
        //the type of the entry - needed for react user side
        public static final String ENTRY_TYPE = "type";
        //the serial name of a entry - usually it holds the same text as in the database item table
        public static final String ENTRY_SERIAL_PROGRAMM_NAME = "serialProgramName";
        //the serial nummer of a entry - usually it holds the same text as in the database item table
        public static final String ENTRY_SERIAL_PROGRAMM = "serialProgramm";

    }
}
