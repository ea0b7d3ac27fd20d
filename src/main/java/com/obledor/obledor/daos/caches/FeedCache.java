/*
 * Names the videos cache table and its url and json columns, which the SQL in FeedCacheConstant
 * and the inserts and queries in VideosCache are built on.
 */
package com.obledor.obledor.daos.caches;

import android.provider.BaseColumns;

/**
 * --
 * defines the cache table with all columns
 * --
 */
public class FeedCache implements BaseColumns {

    public static abstract class Videos implements BaseColumns {
        public static final String TABLE_NAME = "VideosCache";
        public static final String URL = "url";
        public static final String JSON = "json";
    }
}
