/*
 * Stores playlist entries in the playlist table of the MeinErsteDbHelper database and reads them
 * back as Entry objects. saveEntry acts as an upsert: it asks checkIfExitsQuery whether the id is
 * present, then either updates the row or inserts one with the same twelve fields. Each public
 * method takes its own readable or writable handle into the shared db field and closes it before
 * returning, so a nested call such as the existence check inside saveEntry opens and closes its
 * own handle first. getEntries returns rows in stored order, and onSwapPlaylist exchanges two
 * rows' contents to reorder it.
 */
package com.obledor.obledor.daos.databases.meinerste.playlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.daos.databases.meinerste.MeinErsteDbHelper;
import com.obledor.obledor.objs.Entry;

import java.util.ArrayList;

public class MeinErstePlaylistHandler {

    /**
     * Overwritten by every method call, including the check nested in saveEntry; it is a working
     * handle, not one kept open between calls.
     */
    private SQLiteDatabase db;
    private ContentValues values;
    private MeinErsteDbHelper dbHelper;

    public MeinErstePlaylistHandler(Context context) {
        dbHelper = new MeinErsteDbHelper(context);
    }

    /**
     * Returns 0 for a null entry or a caught error; for an existing id, whatever updateEntry
     * returns; otherwise the new row id from insert, which is -1 if the insert fails.
     */
    public long saveEntry(Entry entry) {
        if (entry == null) {
            return 0;
        }
        try {
            if (checkIfExitsQuery(entry)) {
                return updateEntry(entry);
            } else {
                // The existence check has already closed its handle in its finally block, so a
                // fresh writable handle is taken here.
                db = dbHelper.getWritableDatabase();
                values = new ContentValues();
                values.put("id", entry.getId());
                values.put("endDate", entry.getEndDate());
                values.put("viewDate", entry.getDateView());
                values.put("headline", entry.getHeadline());
                values.put("teaserHeadlineLong", entry.getTeaserHeadlineLong());
                values.put("teaserTextLong", entry.getTeaserTextLong());
                values.put("imagesUrl", entry.getUrlImage("varl"));
                values.put("videoDuration", entry.getVideoDuration());
                values.put("referenceDate", entry.getReferenceDateLong());
                values.put("type", entry.getType());
                values.put("serialProgramName", entry.getSerialProgramName());
                values.put("serialProgramm",
                        entry.getSerialProgramm());

                long resultValue = db.insert("playlist", null, values);
                values = null;
                db.close();
                return resultValue;
            }
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Runs on every path, including the early return through updateEntry; closeDatabase
            // skips a handle that is already closed.
            closeDatabase(db);
        }
    }

    /**
     * Overwrites every column, id included, of the rows whose id equals entry.getId(). Returns the
     * number of rows changed, or -1 if the entry is null or a database error is caught.
     */
    public long updateEntry(Entry entry) {
        try {
            db = dbHelper.getWritableDatabase();
            values = new ContentValues();
            values.put("id", entry.getId());
            values.put("endDate", entry.getEndDate());
            values.put("viewDate", entry.getDateView());
            values.put("headline", entry.getHeadline());
            values.put("teaserHeadlineLong", entry.getTeaserHeadlineLong());
            values.put("teaserTextLong", entry.getTeaserTextLong());
            values.put("imagesUrl", entry.getUrlImage("varl"));
            values.put("videoDuration", entry.getVideoDuration());
            values.put("referenceDate", entry.getReferenceDateLong());
            values.put("type", entry.getType());
            values.put("serialProgramName", entry.getSerialProgramName());
            values.put("serialProgramm",
                    entry.getSerialProgramm());
            String entryId = entry.getId();
            final String selection = "id = ?";
            String[] selectionArgs = {entryId};

            long resultValue = db.update("playlist",
                    values, selection, selectionArgs);
            values = null;
            db.close();
            return resultValue;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Writes the same columns but matches rows on entryId instead of the entry's own id, so a row
     * can be given a new id; onSwapPlaylist depends on this.
     */
    public long updateEntry(Entry entry, String entryId) {
        try {
            db = dbHelper.getWritableDatabase();
            values = new ContentValues();
            values.put("id", entry.getId());
            values.put("endDate", entry.getEndDate());
            values.put("viewDate", entry.getDateView());
            values.put("headline", entry.getHeadline());
            values.put("teaserHeadlineLong", entry.getTeaserHeadlineLong());
            values.put("teaserTextLong", entry.getTeaserTextLong());
            values.put("imagesUrl", entry.getUrlImage("varl"));
            values.put("videoDuration", entry.getVideoDuration());
            values.put("referenceDate", entry.getReferenceDateLong());
            values.put("type", entry.getType());
            values.put("serialProgramName", entry.getSerialProgramName());
            values.put("serialProgramm",
                    entry.getSerialProgramm());
            final String selection = "id = ?";
            String[] selectionArgs = {entryId};

            long resultValue = db.update("playlist",
                    values, selection, selectionArgs);
            values = null;
            db.close();
            return resultValue;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Swaps the stored contents of two rows so that their positions in rowid order are exchanged.
     * With ids A and B: row B first gets src's data under the temporary id AB, then row A gets
     * target's data with id B, then row AB gets src's data back with id A. Writing id A straight
     * into row B would leave two rows with id A, and the second update, matching id = A, would
     * then overwrite both.
     */
    public void onSwapPlaylist(Entry src, Entry target) {
        //Update src with another id to prevent stuck
        String srcIdBack = src.getId();

        String srcIdTemp = src.getId() + target.getId();
        src.setId(srcIdTemp);
        updateEntry(src, target.getId());

        //Update target with src id
        updateEntry(target, srcIdBack);

        //Update srcbackID
        src.setId(srcIdBack);
        // Also restores the id on the caller's src object, so it ends with the id it started with.
        updateEntry(src, srcIdTemp);
    }

    /**
     * Returns true when the table has no rows or a SQLiteException is caught; the sort order does
     * not affect the result.
     */
    public boolean isEmpty() {
        try {
            db = dbHelper.getReadableDatabase();
            final String sortOrder = "id asc";
            Cursor cursor = db.query("playlist",
                    null, null, null, null, null, sortOrder);
            boolean isEmpty;
            if (cursor != null) {
                // moveToFirst returns false only when the cursor holds no rows.
                isEmpty = !cursor.moveToFirst();
            } else {
                isEmpty = true;
            }
            closeCursor(cursor);
            closeDatabase(db);
            return isEmpty;
        } catch (SQLiteException e) {
            closeDatabase(db);
            return true;
        }
    }

    /**
     * Returns the rows in stored order (the order onSwapPlaylist changes), an empty list for an
     * empty table, or null on a caught error.
     */
    public ArrayList<Entry> getEntries() {
        try {
            db = dbHelper.getReadableDatabase();
            // Updates keep each row's rowid, so the content swap done by onSwapPlaylist shows up
            // here as a change of order.
            final String sortOrder = "rowid asc";
            Cursor cursor = db.query("playlist",
                    null, null, null, null, null, sortOrder);
            ArrayList<Entry> entryArrayList = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Entry entry = new Entry();
                    // Columns are read by position, which relies on the table listing them in the
                    // order id, endDate, viewDate, headline, teaserHeadlineLong, teaserTextLong,
                    // imagesUrl, videoDuration, referenceDate, type, serialProgramName,
                    // serialProgramm.
                    entry.setId(cursor.getString(0));
                    // Numeric columns are read as text and parsed to long.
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
                    entryArrayList.add(entry);
                } while (cursor.moveToNext());
            }
            closeCursor(cursor);
            closeDatabase(db);
            return entryArrayList;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Returns true when at least one row with this id was removed, and false when none matched or
     * an error was caught.
     */
    public boolean deleteEntry(String entryId) {
        try {
            db = dbHelper.getWritableDatabase();
            final String selection = "id = ?";
            String[] selectionArgs = {entryId};
            int affectedRows = db.delete("playlist", selection, selectionArgs);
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
     * A null entry counts as absent.
     */
    public boolean checkIfExitsQuery(Entry entry) {
        if (entry == null) {
            return false;
        }
        return checkIfExitsQuery(entry.getId());
    }

    /**
     * Scans every row, comparing the first column with entryId, and keeps scanning after a match.
     * With a null entryId the first comparison throws; that is caught and reported as absent, as
     * is any database error.
     */
    public boolean checkIfExitsQuery(String entryId) {
        try {
            boolean contains = false;
            db = dbHelper.getReadableDatabase();
            String selectQuery = "SELECT * FROM playlist";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (entryId.equals(cursor.getString(0))) {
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
     * Accepts null and an already closed handle, so it can run on the normal path and again in
     * finally.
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
