/*
 * Keeps saved series in the sendungen table, one row per series holding a headline, a serialKey
 * and one image URL. It reads them back either as Serial objects or as a list of keys. saveEntry
 * refuses a series when checkIfExitsQuery finds a row with the same key or the same headline, so
 * either field is enough to block a duplicate. Each method takes its own handle from
 * MeinErsteDbHelper into the shared db field and closes it before returning.
 */
package com.obledor.obledor.daos.databases.meinerste.sendungen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.daos.databases.meinerste.MeinErsteDbHelper;
import com.obledor.obledor.objs.Serial;

import java.util.ArrayList;
import java.util.List;

public class MeinErsteSendungenHandler {

    private SQLiteDatabase db;
    private ContentValues values;
    private MeinErsteDbHelper dbHelper;

    public MeinErsteSendungenHandler(Context context) {
        dbHelper = new MeinErsteDbHelper(context);
    }

    /**
     * Returns 0 for a null serial, for one already stored, or on a caught error; otherwise
     * insert's new row id, or -1 if the insert fails.
     */
    public long saveEntry(Serial serial) {
        if (serial == null) {
            return 0;
        }
        try {
            if (checkIfExitsQuery(serial)) {
                return 0;
            } else {

                // The "varm" image is preferred. "varl" is used only when the first lookup returns
                // null, and if both are null, null is stored.
                String imageUrl = serial.getUrlImage("varm");
                if (imageUrl == null) {
                    imageUrl = serial.getUrlImage("varl");
                }

                db = dbHelper.getWritableDatabase();
                values = new ContentValues();
                values.put("headline", serial.getHeadline());
                values.put("serialKey", serial.getSerialKey());
                values.put("imagesUrl", imageUrl);

                long resultValue = db.insert("sendungen",
                        null, values);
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
     * No sort order is given, so rows come in the table's default order. Returns an empty list for
     * an empty table and null on a caught error.
     */
    public ArrayList<Serial> getEntries() {
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("sendungen",
                    null, null, null, null, null, null);
            ArrayList<Serial> serialArrayList = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Serial serial = new Serial();
                    // Read by position: column 0 is the headline, 1 the serialKey and 2 the image
                    // URL. The URL is set under "varm" even when the stored value came from the
                    // "varl" fallback.
                    serial.setHeadline(cursor.getString(0));
                    serial.setSerialKey(cursor.getString(1));
                    serial.setImages(cursor.getString(2), "varm");
                    serialArrayList.add(serial);
                } while (cursor.moveToNext());
            }
            closeCursor(cursor);
            closeDatabase(db);
            return serialArrayList;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Collects column 1, the serialKey, of every row in the same default order as getEntries;
     * returns null on a caught error.
     */
    public List<String> getSerialIds() {
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("sendungen",
                    null, null, null, null, null, null);
            List<String> idList = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    idList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            closeCursor(cursor);
            closeDatabase(db);
            return idList;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase(db);
        }
    }

    public boolean deleteSendungen(String serialKey) {
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "serialKey = ?";
            // String.valueOf turns a null key into the text "null", so a null argument removes
            // only rows whose key is that text.
            String[] selectionArgs = {String.valueOf(serialKey)};
            int affectedRows = db.delete("sendungen", sql, selectionArgs);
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
     * For each row, a match on serialKey counts, and if there is none, a match on headline; null
     * fields on the serial are skipped rather than compared, so a serial with neither field set is
     * never found. Scanning continues after a match.
     */
    public boolean checkIfExitsQuery(Serial serial) {
        if (serial == null) {
            return false;
        }

        try {
            boolean contains = false;
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("sendungen", null,
                    null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (serial.getSerialKey() != null && serial.getSerialKey().equals(cursor.getString(1))) {
                        contains = true;
                    } else if (serial.getHeadline() != null && serial.getHeadline().equals(cursor.getString(0))) {
                        contains = true;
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

    /**
     * Accepts null and an already closed handle, so the explicit closes and the finally blocks can
     * both call it.
     */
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
