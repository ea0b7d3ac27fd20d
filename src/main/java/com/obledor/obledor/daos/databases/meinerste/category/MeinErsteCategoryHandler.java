/*
 * Stores categories, each a key and a headline, as rows of the SQLite table category, reached
 * through a MeinErsteDbHelper built from the Context. Each data method opens its own database from
 * the helper, runs one insert, query or delete, and closes the cursor and database in finally, so
 * the db field only holds the latest call's handle. saveEntry calls checkIfExitsQuery first and
 * skips keys already stored. A caught NullPointerException or SQLiteException is printed and
 * turned into 0, null or false.
 */
package com.obledor.obledor.daos.databases.meinerste.category;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.daos.databases.meinerste.MeinErsteDbHelper;
import com.obledor.obledor.objs.Kategorien;

import java.util.ArrayList;
import java.util.List;

/**
 * The Dao handler for category.
 *
 */
public class MeinErsteCategoryHandler {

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
    public MeinErsteCategoryHandler(Context context) {
        this.dbHelper = new MeinErsteDbHelper(context);
    }

    /**
     * Save entries.
     */
    public long saveEntry(Kategorien entry) {

        // Stays 0 for a null entry, a key already stored or a caught exception; otherwise it is
        // the row id from insert, which is -1 if the insert fails.
        long result = 0;

        if (null == entry) {
            return result;
        }

        try {

            // The check closes the database in its finally, so the writable handle is taken only
            // after it returns.
            if (checkIfExitsQuery(entry.getKey())) {
                return result;
            }

            db = dbHelper.getWritableDatabase();

            values = new ContentValues();
            // getEntries reads these back by position, with id as column 0 and name as column 1.
            values.put("id", entry.getKey());
            values.put("name", entry.getHeadline());

            result = db.insert("category", null, values);
            values = null;
            db.close();

        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Also runs after the close above; closeDatabase skips a database that is no longer
            // open.
            closeDatabase(db);
        }

        return result;
    }

    /**
     * Get the saved categories.
     */
    public ArrayList<Kategorien> getEntries() {

        ArrayList<Kategorien> list = null;

        Cursor cursor = null;
        try {

            db = dbHelper.getReadableDatabase();
            cursor = db.query("category", null, null, null, null, null, null);
            // Created only after the query succeeds, so no rows gives an empty list and a caught
            // exception gives null.
            list = new ArrayList<>();

            if (null != cursor && cursor.moveToFirst()) {
                do {
                    Kategorien entry = new Kategorien();
                    entry.setKey(cursor.getString(0));
                    entry.setHeadline(cursor.getString(1));
                    list.add(entry);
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

        return list;
    }

    /**
     * Deletes the given category.
     */
    public boolean deleteEntry(final Kategorien object) {

        if (null == object) {
            return false;
        }

        boolean result = false;

        try {
            db = dbHelper.getWritableDatabase();
            // The key must match exactly, so only the row with this key is removed.
            String whereClause = "id = ?";
            String[] whereArgs = new String[] { object.getKey() };
            int count = db.delete("category", whereClause, whereArgs);
            closeDatabase(db);

            // True when at least one row was removed; a key not in the table gives false.
            result = count > 0;
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }

        return result;
    }

    /**
     * Returns a list with the ids.
     */
    public List<String> getCategoryIds() {

        List<String> list = null;

        Cursor cursor = null;
        try {

            db = dbHelper.getReadableDatabase();
            // Same full-table query as getEntries, but only column 0, the id, is kept.
            cursor = db.query("category", null, null, null, null, null, null);
            list = new ArrayList<>();

            if (null != cursor && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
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

        return list;
    }

    /**
     * Returns true when a stored id equals the given one. LIKE in SQLite ignores ASCII case and
     * treats % and _ as wildcards, so the query can return near matches; the equals check below
     * keeps only exact ones, e.g. a stored ABC comes back for abc but gives false. A null id
     * returns false without opening the database.
     */
    public boolean checkIfExitsQuery(String id) {

        if (null == id) {
            return false;
        }

        boolean result = false;

        Cursor cursor = null;
        try {

            db = dbHelper.getReadableDatabase();
            String[] columns = { "id" };
            String whereClause = "id LIKE ?";
            String[] whereArgs = new String[] { id };
            cursor = db.query("category", columns, whereClause, whereArgs, null, null, null);

            if (null != cursor && cursor.moveToFirst()) {
                do {
                    if (id.equals(cursor.getString(0))) {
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
            // This is the only place the database is closed on success, since the try block closes
            // only the cursor.
            closeDatabase(db);
        }

        return result;
    }

    /**
     * The null and isOpen guards let each method call this more than once for the same handle.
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
