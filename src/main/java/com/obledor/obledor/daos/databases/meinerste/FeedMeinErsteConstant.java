/*
 * Assembles the create, drop and select SQL for the MeinErste database from the table and column
 * names in FeedMeinErste, along with the file name and version that MeinErsteDbHelper opens it
 * with. Every column is declared TEXT, and no table declares a key or constraint, so rows are kept
 * exactly as inserted, duplicates included.
 */
package com.obledor.obledor.daos.databases.meinerste;

public class FeedMeinErsteConstant {

    /**
     * Help
     */
    private static final String COMMA_SEP = ",";
    /**
     * The leading space keeps type and name apart, so the tag table comes out as CREATE TABLE IF
     * NOT EXISTS tag (tag_id TEXT,tag_key TEXT ).
     */
    private static final String TEXT_TYPE = " TEXT";

    public static final String SQL_CREATE_MEIN_ERSTE_TAG =
            "CREATE TABLE IF NOT EXISTS " + FeedMeinErste.Tag.TABLE_NAME + " (" +
                    FeedMeinErste.Tag.TAG_ID + TEXT_TYPE + COMMA_SEP +
                    FeedMeinErste.Tag.TAG_KEY + TEXT_TYPE + " )";

    /**
     * The imagesUrl column here shares its name with the entry image column, but the two live in
     * separate tables.
     */
    public static final String SQL_CREATE_MEIN_ERSTE_SENDUNGEN =
            "CREATE TABLE IF NOT EXISTS " + FeedMeinErste.Sendungen.TABLE_NAME + " (" +
                    FeedMeinErste.Sendungen.SENDUNGEN_LABLE + TEXT_TYPE + COMMA_SEP +
                    FeedMeinErste.Sendungen.SENDUNGEN_SERIAL + TEXT_TYPE + COMMA_SEP +
                    FeedMeinErste.Sendungen.SENDUNGEN_IMAGE_URL + TEXT_TYPE + " )";

    /**
     * The index comments give each column's position in a row read with
     * SQL_SELECT_MEIN_ERSTE_HISTORY, since SELECT * returns columns in table order; inserting or
     * moving a column shifts every later index.
     */
    public static final String SQL_CREATE_MEIN_ERSTE_HISTORY =
            "CREATE TABLE IF NOT EXISTS " + FeedMeinErste.History.TABLE_NAME + " (" +
                    FeedMeinErste.Entry.ENTRY_ID + TEXT_TYPE + COMMA_SEP + // index 0
                    FeedMeinErste.Entry.ENTRY_END_DATE + TEXT_TYPE + COMMA_SEP + // index 1
                    FeedMeinErste.Entry.ENTRY_VIEW_DATE + TEXT_TYPE + COMMA_SEP + // index 2
                    FeedMeinErste.Entry.ENTRY_HEADLINE + TEXT_TYPE + COMMA_SEP + // index 3
                    FeedMeinErste.Entry.ENTRY_HEADLINE_LONG + TEXT_TYPE + COMMA_SEP + // index 4
                    FeedMeinErste.Entry.ENTRY_TEASER_TEXT_LONG + TEXT_TYPE + COMMA_SEP + // index 5
                    FeedMeinErste.Entry.ENTRY_IMAGE_URL + TEXT_TYPE + COMMA_SEP + // index 6
                    FeedMeinErste.Entry.ENTRY_VIDEO_DURATION + TEXT_TYPE + COMMA_SEP + // index 7
                    FeedMeinErste.Entry.ENTRY_REFERENCE_DATE + TEXT_TYPE + COMMA_SEP + // index 8
                    FeedMeinErste.Entry.ENTRY_TYPE + TEXT_TYPE + COMMA_SEP + // index 9
                    FeedMeinErste.Entry.ENTRY_SERIAL_PROGRAMM_NAME + TEXT_TYPE + COMMA_SEP + // index 10
                    FeedMeinErste.Entry.ENTRY_SERIAL_PROGRAMM + TEXT_TYPE + " )"; // index 11


    /**
     * Uses the same twelve entry columns in the same order as the history table, so one index
     * scheme fits rows of both; a change to one has to be made to the other as well.
     */
    public static final String SQL_CREATE_MEIN_ERSTE_PLAYLIST =
            "CREATE TABLE IF NOT EXISTS " + FeedMeinErste.Playlist.TABLE_NAME + " (" +
                    FeedMeinErste.Entry.ENTRY_ID + TEXT_TYPE + COMMA_SEP + // index 0
                    FeedMeinErste.Entry.ENTRY_END_DATE + TEXT_TYPE + COMMA_SEP + // index 1
                    FeedMeinErste.Entry.ENTRY_VIEW_DATE + TEXT_TYPE + COMMA_SEP + // index 2
                    FeedMeinErste.Entry.ENTRY_HEADLINE + TEXT_TYPE + COMMA_SEP + // index 3
                    FeedMeinErste.Entry.ENTRY_HEADLINE_LONG + TEXT_TYPE + COMMA_SEP + // index 4
                    FeedMeinErste.Entry.ENTRY_TEASER_TEXT_LONG + TEXT_TYPE + COMMA_SEP + // index 5
                    FeedMeinErste.Entry.ENTRY_IMAGE_URL + TEXT_TYPE + COMMA_SEP + // index 6
                    FeedMeinErste.Entry.ENTRY_VIDEO_DURATION + TEXT_TYPE + COMMA_SEP + // index 7
                    FeedMeinErste.Entry.ENTRY_REFERENCE_DATE + TEXT_TYPE + COMMA_SEP + // index 8
                    FeedMeinErste.Entry.ENTRY_TYPE + TEXT_TYPE + COMMA_SEP + // index 9
                    FeedMeinErste.Entry.ENTRY_SERIAL_PROGRAMM_NAME + TEXT_TYPE + COMMA_SEP + // index 10
                    FeedMeinErste.Entry.ENTRY_SERIAL_PROGRAMM + TEXT_TYPE + " )"; // index 11

    /**
     * Ids are stored as TEXT, so they compare and sort as strings, not numbers: for example "10"
     * sorts before "9".
     */
    public static final String SQL_CREATE_MEIN_ERSTE_CATEGORY =
            "CREATE TABLE IF NOT EXISTS " + FeedMeinErste.Category.TABLE_NAME + " (" +
                    FeedMeinErste.Category.CATEGORY_ID + TEXT_TYPE + COMMA_SEP +
                    FeedMeinErste.Category.CATEGORY_NAME + TEXT_TYPE + " )";

    public static final String SQL_CREATE_MEIN_ERSTE_PUSH =
            "CREATE TABLE IF NOT EXISTS " + FeedMeinErste.Push.TABLE_NAME + " (" +
                    FeedMeinErste.Push.PUSH_ID + TEXT_TYPE + COMMA_SEP +
                    FeedMeinErste.Push.PUSH_TIME + TEXT_TYPE + " )";

    /**
     * Only the id and viewDate entry columns are kept here, so its rows are not laid out like
     * history or playlist rows and their indexes do not apply.
     */
    public static final String SQL_CREATE_MEIN_ERSTE_MEHR_ENTRIES =
            "CREATE TABLE IF NOT EXISTS " + FeedMeinErste.MehrEntries.TABLE_NAME + " (" +
                    FeedMeinErste.Entry.ENTRY_ID + TEXT_TYPE + COMMA_SEP +
                    FeedMeinErste.Entry.ENTRY_VIEW_DATE + TEXT_TYPE + " )";

    //Delete Tables

    public static final String SQL_DELETE_MEIN_ERSTE_TAG = "DROP TABLE IF EXISTS " + FeedMeinErste.Tag.TABLE_NAME;

    /**
     * IF EXISTS lets each drop run even when its table is missing, so the upgrade in
     * MeinErsteDbHelper does not stop partway.
     */
    public static final String SQL_DELETE_MEIN_ERSTE_SENDUNGEN = "DROP TABLE IF EXISTS " + FeedMeinErste.Sendungen.TABLE_NAME;

    public static final String SQL_DELETE_MEIN_ERSTE_CATEGORY = "DROP TABLE IF EXISTS " + FeedMeinErste.Category.TABLE_NAME;

    public static final String SQL_DELETE_MEIN_ERSTE_PLAYLIST = "DROP TABLE IF EXISTS " + FeedMeinErste.Playlist.TABLE_NAME;

    public static final String SQL_DELETE_MEIN_ERSTE_HISTORY = "DROP TABLE IF EXISTS " + FeedMeinErste.History.TABLE_NAME;

    public static final String SQL_DELETE_MEIN_ERSTE_PUSH = "DROP TABLE IF EXISTS " + FeedMeinErste.Push.TABLE_NAME;

    public static final String SQL_DELETE_MEIN_ERSTE_MEHR_ENTRIES = "DROP TABLE IF EXISTS " + FeedMeinErste.MehrEntries.TABLE_NAME;

    //Select all from Tables

    public static final String SQL_SELECT_MEIN_ERSTE_TAG = "SELECT * FROM " + FeedMeinErste.Tag.TABLE_NAME;

    /**
     * Returns every row unfiltered; without ORDER BY, SQLite gives no guarantee about row order.
     */
    public static final String SQL_SELECT_MEIN_ERSTE_PLAYLIST = "SELECT * FROM " + FeedMeinErste.Playlist.TABLE_NAME;

    public static final String SQL_SELECT_MEIN_ERSTE_HISTORY = "SELECT * FROM " + FeedMeinErste.History.TABLE_NAME;

    /**
     * DataBase Aspekt
     */
    public static final String DATABASE_NAME = "MeinErste.db";
    /**
     * Raising this makes MeinErsteDbHelper.onUpgrade drop and recreate all seven tables,
     * discarding the stored tag, playlist, history and other rows.
     */
    public static final int DATABASE_VERSION = 1;
}
