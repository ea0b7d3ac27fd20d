/*
 * Stores search tags as rows of the "tag" table reached through MeinErsteDbHelper, lists them and
 * deletes them by key. saveTag first scans the table with checkIfExitsQuery and inserts only when
 * no row's second column equals the text, writing it as both tag_id and tag_key. Each call opens a
 * connection into the shared db field and closes it again, so the next call reopens it. SQLite and
 * null-pointer errors are printed and become a quiet result: no insert, a null list or false.
 */
package com.obledor.obledor.daos.databases.meinerste.tag;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.daos.databases.meinerste.MeinErsteDbHelper;

import java.util.ArrayList;

public class MeinErsteTagHandler {
    private MeinErsteDbHelper dbHelper;
    private SQLiteDatabase db;
    private ContentValues values;

    public MeinErsteTagHandler(Context context) {
        dbHelper = new MeinErsteDbHelper(context);
    }

    public void saveTag(String query) {
        if (query == null) {
            return;
        }

        try {
            // The check opens and closes its own readable connection before the writable one below
            // is requested, so the two are not open at the same time.
            boolean isExisting = checkIfExitsQuery(query);
            if (!isExisting) {
                db = dbHelper.getWritableDatabase();
                values = new ContentValues();
                values.put("tag_id", query); // id
                values.put("tag_key", query); // key

                db.insert("tag", null, values);

                values = null;
                db.close();
            }
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
        } finally {
            // When the tag already existed, db still points at the connection the check closed;
            // closeDatabase passes over it because isOpen is false.
            closeDatabase(db);
        }
    }

    public ArrayList<String> getTags() {
        ArrayList<String> tags = null;

        try {
            db = dbHelper.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT * FROM tag", null);
            tags = new ArrayList<String>();

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Index 1 is the second column of each row; a table holding tags "a" and
                        // "b" gives a two-item list in the order the cursor returns them.
                        tags.add(cursor.getString(1));
                    } while (cursor.moveToNext());
                }
            }

            closeCursor(cursor);
            closeDatabase(db);
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            // Null, not an empty list, tells the caller the read failed; an empty table gives an
            // empty list.
            tags = null;
        } finally {
            closeDatabase(db);
        }
        return tags;
    }

    public boolean deleteTag(String tag) {
        boolean isRemoved = false;

        try {
            db = dbHelper.getWritableDatabase();
            int rows = db.delete(
                    "tag", "tag_key = ?", new String[]{String.valueOf(tag)});
            closeDatabase(db);

            // delete returns the number of removed rows, so true means at least one row had this
            // key.
            if (rows > 0) {
                isRemoved = true;
            } else {
                isRemoved = false;
            }
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            isRemoved = false;
        } finally {
            closeDatabase(db);
        }
        return isRemoved;
    }

    private boolean checkIfExitsQuery(String tag) {
        boolean isExisting = false;

        try {
            db = dbHelper.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT * FROM tag", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // The comparison is exact and case-sensitive: "News" does not match a
                        // stored "news".
                        if (tag.equals(cursor.getString(1))) {
                            isExisting = true;
                        }
                    } while (cursor.moveToNext());
                }
            }

            closeCursor(cursor);
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            isExisting = false;
        } finally {
            closeDatabase(db);
        }
        return isExisting;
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
