/*
 * Keeps a viewing history of Entry objects in the SQLite table history, one row per id with twelve
 * values for id, dates, texts, image url, video duration, type and serial fields. saveEntry works
 * as insert-or-update: checkIfExitsQuery scans the table for the id, then either updateEntry
 * rewrites that row or a new row is inserted. getEntries rebuilds Entry objects by column
 * position, highest viewDate first. Each method opens and closes its own database through the
 * helper, and a caught NullPointerException or SQLiteException is printed and yields null, false
 * or no change.
 */
package com.obledor.obledor.daos.databases.meinerste.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.daos.databases.meinerste.MeinErsteDbHelper;
import com.obledor.obledor.objs.Entry;

import java.util.ArrayList;

/**
 * The Dao handler for history.
 *
 */
public class MeinErsteHistoryHandler {

    /**
     * The database.
     */
    private SQLiteDatabase db;

    /**
     * The DatabaseHelper.
     */
    private MeinErsteDbHelper dbHelper;

    /**
     * The content values.
     */
    private ContentValues values;

    /**
     * Constructor.
     */
    public MeinErsteHistoryHandler(Context context) {
        this.dbHelper = new MeinErsteDbHelper(context);
    }

    /**
     * Inserts an article.
     */
    public void saveEntry(Entry entry) {

        if (null == entry) {
            return;
        }

        try {

            // The check opens and closes its own database, and updateEntry opens another, so no
            // handle is held across the branch.
            if (checkIfExitsQuery(entry)) {
                updateEntry(entry);
            } else {

                db = dbHelper.getWritableDatabase();
                values = new ContentValues();
                values.put("id", entry.getId());
                // Numbers go in as Long, but getEntries reads them back with getString and parses
                // the text.
                values.put("endDate", Long.valueOf(entry.getEndDate()));
                values.put("viewDate", Long.valueOf(entry.getDateView()));
                values.put("headline", entry.getHeadline());
                values.put("teaserHeadlineLong", entry.getTeaserHeadlineLong());
                values.put("teaserTextLong", entry.getTeaserTextLong());
                // Only the image url for the varl key is stored; getEntries hands this single
                // string to setImages.
                values.put("imagesUrl", entry.getUrlImage("varl"));
                values.put("videoDuration", Long.valueOf(entry.getVideoDuration()));
                values.put("referenceDate", Long.valueOf(entry.getReferenceDateLong()));
                values.put("type", entry.getType());
                values.put("serialProgramName", entry.getSerialProgramName());
                values.put("serialProgramm", entry.getSerialProgramm());
                // The row id from insert is dropped, so callers of saveEntry cannot tell whether
                // the insert succeeded.
                db.insert("history", null, values);
                values = null;
                db.close();
            }
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Rewrites every column of the row whose id equals entry.getId(), the id included with the
     * same value. If no row matches, nothing changes and no row is added, so saveEntry is the call
     * that creates rows. A null entry throws a NullPointerException that is caught and printed.
     */
    public void updateEntry(Entry entry) {
        try {
            db = dbHelper.getWritableDatabase();
            values = new ContentValues();
            values.put("id", entry.getId());
            values.put("endDate", Long.valueOf(entry.getEndDate()));
            values.put("viewDate", Long.valueOf(entry.getDateView()));
            values.put("headline", entry.getHeadline());
            values.put("teaserHeadlineLong", entry.getTeaserHeadlineLong());
            values.put("teaserTextLong", entry.getTeaserTextLong());
            values.put("imagesUrl", entry.getUrlImage("varl"));
            values.put("videoDuration", Long.valueOf(entry.getVideoDuration()));
            values.put("referenceDate", Long.valueOf(entry.getReferenceDateLong()));
            values.put("type", entry.getType());
            values.put("serialProgramName", entry.getSerialProgramName());
            values.put("serialProgramm", entry.getSerialProgramm());

            // The id is matched exactly.
            String whereClause = "id = ?";
            String[] whereArgs = new String[] { entry.getId() };
            db.update("history", values, whereClause, whereArgs);
            values = null;
            db.close();
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Get the saved history.
     */
    public ArrayList<Entry> getEntries() {

        ArrayList<Entry> histories = null;

        Cursor cursor = null;
        try {

            db = dbHelper.getReadableDatabase();
            // Sorted by viewDate descending, so a row with viewDate 2000 comes before one with
            // 1000.
            cursor = db.query("history", null, null, null, null, null, "viewDate DESC");
            histories = new ArrayList<Entry>();

            if (null != cursor && cursor.moveToFirst()) {
                do {
                    Entry entry = new Entry();
                    // Column positions 0 to 11 assume the table order id, endDate, viewDate,
                    // headline, teaserHeadlineLong, teaserTextLong, imagesUrl, videoDuration,
                    // referenceDate, type, serialProgramName, serialProgramm, the same order
                    // saveEntry writes.
                    entry.setId(cursor.getString(0));
                    entry.setEndDate(Long.parseLong(cursor.getString(1)));
                    entry.setDateView(Long.valueOf(cursor.getString(2)));
                    entry.setHeadline(cursor.getString(3));
                    entry.setTeaserHeadlineLong(cursor.getString(4));
                    entry.setTeaserTextLong(cursor.getString(5));
                    entry.setImages(cursor.getString(6));
                    entry.setVideoDuration(Long.valueOf(cursor.getString(7)));
                    entry.setReferenceDate(Long.valueOf(cursor.getString(8)));
                    entry.setType(cursor.getString(9));
                    entry.setSerialProgramName(cursor.getString(10));
                    entry.setSerialProgramm(cursor.getString(11));
                    histories.add(entry);
                } while (cursor.moveToNext());
            }

            closeCursor(cursor);
            closeDatabase(db);

        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return histories;
    }

    /**
     * Returns true when at least one row with exactly this id was removed, and false when none
     * matched or an exception was caught.
     */
    public boolean deleteEntry(String id) {

        boolean result = false;

        try {
            db = dbHelper.getWritableDatabase();
            String whereClause = "id = ?";
            String[] whereArgs = new String[] { id };
            int count = db.delete("history", whereClause, whereArgs);
            closeDatabase(db);

            result = count > 0;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }

        return result;
    }

    /**
     * Reads every row with SELECT * and compares column 0 to the id in Java, so each call scans
     * the whole table. With a null id, the first row throws a caught NullPointerException and an
     * empty table skips the loop; both give false, so saveEntry inserts.
     */
    private boolean checkIfExitsQuery(Entry entry) {

        if (null == entry) {
            return false;
        }

        boolean result = false;

        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String SQL = "SELECT * FROM history";
            cursor = db.rawQuery(SQL, null);

            if (null != cursor && cursor.moveToFirst()) {
                do {
                    if (entry.getId().equals(cursor.getString(0))) {
                        result = true;
                    }
                } while (cursor.moveToNext());
            }

            closeCursor(cursor);
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return result;
    }

    /**
     * The guards let methods call this again after an explicit close without error.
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
