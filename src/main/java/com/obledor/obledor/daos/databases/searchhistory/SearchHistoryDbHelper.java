/*
 * Creates and versions the SQLite file that holds search history, with one table of two TEXT
 * columns named by FeedSearchHistory.
 */
package com.obledor.obledor.daos.databases.searchhistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDbHelper extends SQLiteOpenHelper {
    // If the database schema changes, the database version must be incremented.
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SearchHistory.db";
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * The columns carry no key or uniqueness constraint, so duplicates are kept out only by the
     * check in SearchHistoryHandler.saveHistory.
     */
    private static final String SQL_CREATE_SEARCH_HISTORY =
            "CREATE TABLE " + FeedSearchHistory.FeedHistory.TABLE_NAME + " (" +
                    FeedSearchHistory.FeedHistory.COLUMN_NAME_SEARCH_HISTORY_ID + TEXT_TYPE + COMMA_SEP +
                    FeedSearchHistory.FeedHistory.COLUMN_NAME_SEARCH_HISTORY_KEY + TEXT_TYPE + " )";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + FeedSearchHistory.FeedHistory.TABLE_NAME;

    public SearchHistoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_SEARCH_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table and creates it again empty, so stored history is
        // lost on upgrade.
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
}
