/*
 * Records which ids were viewed and when in the SQLite table mehrEntries, with viewDate holding
 * the current time in milliseconds as text. saveEntry inserts an unseen id or hands a known one to
 * updateEntry, which refreshes its viewDate; checkIfExitsQuery decides which path by scanning
 * every row. getEntries returns up to ten ids, highest viewDate first. Each call opens and closes
 * its own database, and the db and values fields only hold the latest call's objects.
 */
package com.obledor.obledor.daos.databases.meinerste.mehrentries;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.daos.databases.meinerste.MeinErsteDbHelper;
import com.obledor.obledor.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MeinErsteMehrEntriesHandler {

    private SQLiteDatabase     db;

    private MeinErsteDbHelper  dbHelper;
    
    private ContentValues values;

    public MeinErsteMehrEntriesHandler(Context context) {
        this.dbHelper = new MeinErsteDbHelper(context);   
    }

    /**
     * Returns the row id from insert (-1 if it fails) for a new id, updateEntry's result for a
     * known id, and 0 for a null id or a caught exception.
     */
    public long saveEntry(String id) {

        if (null == id) {
            return 0;
        }

        try {

            if (!checkIfExitsQuery(id)) {

                db = dbHelper.getWritableDatabase();
                values = new ContentValues();
                values.put("id", id);
                long viewDate = DateUtils.getCurrentTimeMilis();
                values.put("viewDate", String.valueOf(viewDate));
                long result = db.insert("mehrEntries", null, values);
                values = null;
                closeDatabase(db);
                return result;
            } else {
                return updateEntry(id);
            }
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }

        // Reached only when an exception was caught; every other path returns inside the try.
        return 0;
    }

    /**
     * Returns the number of rows changed, or -1 on a caught exception. The id is matched
     * exactly.
     */
    public long updateEntry(String id) {

        // Stays 0 when no row has this id; update does not add one.
        long result = 0;

        try {
            db = dbHelper.getWritableDatabase();
            values = new ContentValues();
            values.put("id", id);
            long viewDate = DateUtils.getCurrentTimeMilis();
            values.put("viewDate", String.valueOf(viewDate));
            String whereClause = "id = ?";
            String[] whereArgs = new String[] { id };
            result = db.update("mehrEntries", values, whereClause, whereArgs);
            values = null;
            closeDatabase(db);
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return -1L;
        } finally {
            closeDatabase(db);
        }

        return result;
    }

    /**
     * Get the ids of the last viewed entries.
     */
    public List<String>  getEntries() {

        List<String>  entries = null;

        try {

            db = dbHelper.getReadableDatabase();
            // The limit string 10 caps the rows: with twelve stored ids, the ten with the highest
            // viewDate come back and the other two stay in the table.
            Cursor cursor = db.query("mehrEntries", null, null, null, null, null, "viewDate DESC", String.valueOf(10));
            entries = new ArrayList<>();

            if (null != cursor && cursor.moveToFirst()) {
                do {
                   
                    entries.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

            closeCursor(cursor);
            closeDatabase(db);

        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase(db);
        }

        return entries;
    }

    /**
     * Compares column 0 of every row with equals, so only an exact id counts. A null id returns
     * false after closing whatever handle an earlier call left in the db field.
     */
    public boolean checkIfExitsQuery(String id) {

        if (null == id) {
            closeDatabase(db);
            return false;
        }

        boolean result = false;

        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("mehrEntries", null, null, null, null, null, null);

            if (null != cursor && cursor.moveToFirst()) {
                do {
                    if (id.equals(cursor.getString(0))) {
                        result = true;
                    }
                } while (cursor.moveToNext());
            }

            closeCursor(cursor);
            closeDatabase(db);
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }

        return result;
    }

    /**
     * The guards allow the second close in finally after the explicit close in the try.
     */
    private void closeDatabase(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        if (db.isOpen()) {
            db.close();
        }
    }

    private void closeCursor(Cursor cursor) {
        if (null == cursor) {
            return;
        }
        cursor.close();
    }
}
