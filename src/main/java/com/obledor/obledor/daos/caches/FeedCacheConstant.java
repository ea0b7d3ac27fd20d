/*
 * Builds the SQL that creates and drops the videos cache table from the FeedCache names, and fixes
 * the database file name and version.
 */
package com.obledor.obledor.daos.caches;

public class FeedCacheConstant {

    /**
     * Help
     */
    private static final String COMMA_SEP = ",";
    /**
     * The leading space keeps type and name apart, so the create statement comes out as CREATE
     * TABLE IF NOT EXISTS VideosCache (url TEXT,json TEXT ).
     */
    private static final String TEXT_TYPE = " TEXT";

    /**
     * Create cache table
     */
    public static final String SQL_CREATE_VIDEOS_CACHE =
            "CREATE TABLE IF NOT EXISTS " + FeedCache.Videos.TABLE_NAME + " (" +
                    FeedCache.Videos.URL + TEXT_TYPE + COMMA_SEP +
                    FeedCache.Videos.JSON + TEXT_TYPE + " )";

    /**
     * Delete cache table
     */
    public static final String SQL_DELETE_VIDEOS_CACHE = "DROP TABLE IF EXISTS " + FeedCache.Videos.TABLE_NAME;

    /**
     * DataBase Aspekt
     */
    public static final String DATABASE_NAME = "Cache.db";
    public static final int DATABASE_VERSION = 1;
}
