/*
 * Records pushes as pushId and pushTime pairs in the Push table of the MeinErsteDbHelper database,
 * inserting a pair only when it is not already stored, and deletes them by the same pair. savePush
 * first calls checkIfExitsQuery, which opens and closes its own readable handle, then takes a
 * writable handle for the insert. Each method closes its handle before returning.
 */
package com.obledor.obledor.daos.databases.meinerste.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.daos.databases.meinerste.MeinErsteDbHelper;

public class MeinErstePushHandler {

    private SQLiteDatabase db;
    private ContentValues values;
    private MeinErsteDbHelper dbHelper;

    public MeinErstePushHandler(Context context) {
        dbHelper = new MeinErsteDbHelper(context);
    }

    /**
     * Returns 0 when the pair already exists or an error is caught, otherwise insert's new row id
     * (-1 if the insert fails), so a result of 0 does not tell a duplicate from an error.
     */
    public long savePush(String pushId, String pushDate) {
        try {
            if (checkIfExitsQuery(pushId, pushDate)) {
                return 0;
            } else {
                db = dbHelper.getWritableDatabase();
                values = new ContentValues();
                final String pushIdColumn = "pushId";
                final String pushTimeColumn = "pushTime";
                values.put(pushIdColumn, pushId);
                values.put(pushTimeColumn, pushDate);
                long resultValue = db.insert("Push", null, values);
                values = null;
                db.close();
                return resultValue;
            }
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return 0;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Deletes only rows matching both values, and returns true if at least one row was removed.
     */
    public boolean deletePush(String pushId, String pushTime) {
        try {
            db = dbHelper.getWritableDatabase();
            final String selection = "pushId=? AND pushTime=?";
            String[] selectionArgs = {pushId, pushTime};
            int affectedRows = db.delete("Push", selection, selectionArgs);
            closeDatabase(db);
            return affectedRows > 0;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Scans rows comparing column 0 with pushId and column 1 with pushTime, so it relies on that
     * column order, and stops at the first row where both match. A null argument throws on the
     * first row; that is caught and returned as false.
     */
    public boolean checkIfExitsQuery(String pushId, String pushTime) {
        try {
            boolean contains = false;
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("Push", null,
                    null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (pushId.equals(cursor.getString(0)) && pushTime.equals(cursor.getString(1))) {
                        contains = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            closeCursor(cursor);
            return contains;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }
    }

    private void closeDatabase(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        if (db.isOpen()) {
            db.close();
        }
    }

    private void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        cursor.close();
    }

}
