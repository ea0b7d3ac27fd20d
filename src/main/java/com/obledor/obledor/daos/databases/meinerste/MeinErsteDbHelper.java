/*
 * Opens the MeinErste.db SQLite database through SQLiteOpenHelper, creating its seven tables when
 * the file is first made and dropping and recreating all of them when DATABASE_VERSION goes up.
 */
package com.obledor.obledor.daos.databases.meinerste;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MeinErsteDbHelper extends SQLiteOpenHelper {

    public MeinErsteDbHelper(Context context) {
        // Passing null as the cursor factory makes queries return the platform's default cursors.
        super(context, FeedMeinErsteConstant.DATABASE_NAME, null, FeedMeinErsteConstant.DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this only when the database file does not exist yet; IF NOT EXISTS
     * keeps each statement harmless if a table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FeedMeinErsteConstant.SQL_CREATE_MEIN_ERSTE_TAG);
        db.execSQL(FeedMeinErsteConstant.SQL_CREATE_MEIN_ERSTE_SENDUNGEN);
        db.execSQL(FeedMeinErsteConstant.SQL_CREATE_MEIN_ERSTE_HISTORY);
        db.execSQL(FeedMeinErsteConstant.SQL_CREATE_MEIN_ERSTE_PLAYLIST);
        db.execSQL(FeedMeinErsteConstant.SQL_CREATE_MEIN_ERSTE_CATEGORY);
        db.execSQL(FeedMeinErsteConstant.SQL_CREATE_MEIN_ERSTE_PUSH);
        db.execSQL(FeedMeinErsteConstant.SQL_CREATE_MEIN_ERSTE_MEHR_ENTRIES);
    }

    /**
     * Every table is dropped before recreating, so all stored rows are lost on a version change;
     * the drop order does not matter because no table references another.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(FeedMeinErsteConstant.SQL_DELETE_MEIN_ERSTE_TAG);
        db.execSQL(FeedMeinErsteConstant.SQL_DELETE_MEIN_ERSTE_PLAYLIST);
        db.execSQL(FeedMeinErsteConstant.SQL_DELETE_MEIN_ERSTE_HISTORY);
        db.execSQL(FeedMeinErsteConstant.SQL_DELETE_MEIN_ERSTE_SENDUNGEN);
        db.execSQL(FeedMeinErsteConstant.SQL_DELETE_MEIN_ERSTE_CATEGORY);
        db.execSQL(FeedMeinErsteConstant.SQL_DELETE_MEIN_ERSTE_PUSH);
        db.execSQL(FeedMeinErsteConstant.SQL_DELETE_MEIN_ERSTE_MEHR_ENTRIES);
        // Recreating through onCreate keeps the current schema defined in one place.
        onCreate(db);
    }

}
