package com.obledor.obledor.daos.caches;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * --
 * Insert cached data
 * --
 */
public class VideosCache {

    private Context mContext;
    private SQLiteDatabase db;
    private CacheDbHelper dbHelper;

    public VideosCache(Context mContext) {
        this.mContext = mContext;
        // With a null context dbHelper stays null. Every method then lands in its
        // NullPointerException catch and returns its failure value.
        if (mContext != null) dbHelper = new CacheDbHelper(mContext);
    }
    
    /**
     * save the Json value with the given url key to the database
     *
     * @param url  - save with defined url
     * @param json - save the given json
     */
    public long saveCache(final String url, final String json) {
        if (url == null || json == null) {
            // Null input gives 0. A failed insert itself gives -1, so callers can see either value
            // for "not stored".
            return 0;
        } else {
            try {
                db = dbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put(FeedCache.Videos.URL, url);
                values.put(FeedCache.Videos.JSON, json);

                // Insert the new row, returning the primary key value of the new row
                long newRowId = db.insert(FeedCache.Videos.TABLE_NAME, null, values);

                // The database is closed after every call. The next call reopens it through the
                // helper.
                closeDatabase(db);
                return newRowId;
            } catch (NullPointerException | SQLiteException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * deletes all data out of the cache table
     */
    public boolean deleteCache() {
        try {
            db = dbHelper.getWritableDatabase();

            int rows = db.delete(FeedCache.Videos.TABLE_NAME, null, null);

            closeDatabase(db);
            // False also when the table was already empty, not only on error.
            return rows > 0;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * returns the json of the last cached row out of the cache table
     */
    public String getJson() {
        try {
            db = dbHelper.getReadableDatabase();

            Cursor cursor = db.query(
                    FeedCache.Videos.TABLE_NAME,  // The table to query
                    null,           // The array of columns to return (pass null to get all)
                    null,           // The columns for the WHERE clause
                    null,       // The values for the WHERE clause
                    null,           // don't group the rows
                    null,            // don't filter by row groups
                    null               // The sort order
            );

            String data = null;
            // There is no WHERE clause, so every row is read whatever its url. Only the json of
            // the last row visited is kept.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Index 1 is the json column, since url is created first and json second.
                    // Reordering the create statement changes this.
                    data = cursor.getString(1);
                } while (cursor.moveToNext());
            }

            // The cursor is closed before its database. Both are closed on the normal path only.
            closeCursor(cursor);
            closeDatabase(db);

           return data;

        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    private void closeDatabase(SQLiteDatabase mDatabase) {
        if (mDatabase == null) return;
        if (mDatabase.isOpen()) mDatabase.close();
    }

    private void closeCursor(Cursor mCursor) {
        if (mCursor == null) return;
        mCursor.close();
    }
}
