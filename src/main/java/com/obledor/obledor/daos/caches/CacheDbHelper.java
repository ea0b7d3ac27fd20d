package com.obledor.obledor.daos.caches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens Cache.db and creates the VideosCache table on first open.
 */
public class CacheDbHelper extends SQLiteOpenHelper {

    public CacheDbHelper(Context context) {
        super(context, FeedCacheConstant.DATABASE_NAME, null, FeedCacheConstant.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FeedCacheConstant.SQL_CREATE_VIDEOS_CACHE);
    }

    /**
     * The table only holds cached JSON, so an upgrade drops it and starts empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(FeedCacheConstant.SQL_DELETE_VIDEOS_CACHE);
        onCreate(db);
    }
}
