/*
 * Saves search queries in the search_history table, returns them as SucheComplete items and clears
 * the whole table. saveHistory skips a query already stored in the key column, found by a full
 * scan in checkIfExitsQuery, and otherwise writes the same text into both columns. Every method
 * opens a connection into the shared db field and closes it, with its cursor, in a finally block,
 * so each call stands on its own. Failures are printed and reported as no insert, a null list or
 * false.
 */
package com.obledor.obledor.daos.databases.searchhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.objs.SucheComplete;

import java.util.ArrayList;

public class SearchHistoryHandler {
    private SearchHistoryDbHelper dbHelper;
    private SQLiteDatabase db;
    private ContentValues values;

    private static final String SELECT_HISTORY = "SELECT * FROM " +
            FeedSearchHistory.FeedHistory.TABLE_NAME;

    public SearchHistoryHandler(Context context) {
        dbHelper = new SearchHistoryDbHelper(context);
    }

    /**
     * A null query is not rejected here: checkIfExitsQuery reports false for it, either because
     * the table is empty or because the null-pointer error is caught, so it reaches the insert
     * step.
     */
    public void saveHistory(String query) {
        try {
            boolean isExisting = checkIfExitsQuery(query);
            if (!isExisting) {
                db = dbHelper.getWritableDatabase();
                values = new ContentValues();
                values.put(FeedSearchHistory.FeedHistory.COLUMN_NAME_SEARCH_HISTORY_ID, query); // id
                values.put(FeedSearchHistory.FeedHistory.COLUMN_NAME_SEARCH_HISTORY_KEY, query); // display name

                db.insert(FeedSearchHistory.FeedHistory.TABLE_NAME, null, values);

                values = null;
                db.close();
            }

        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

    public ArrayList<SucheComplete> getHistory() {
        ArrayList<SucheComplete> resultList = null;

        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();

            cursor = db.rawQuery(SELECT_HISTORY, null);
            resultList = new ArrayList<SucheComplete>();

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SucheComplete sucheComplete = new SucheComplete();
                        // Column 0 is the id and column 1 the key, in the order
                        // SearchHistoryDbHelper creates them; since both hold the saved query,
                        // name and display name end up equal.
                        sucheComplete.setName(cursor.getString(0));
                        sucheComplete.setDisplayName(cursor.getString(1));

                        resultList.add(sucheComplete);
                    } while (cursor.moveToNext());
                }
            }

            closeCursor(cursor);
            closeDatabase(db);
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            // A null result marks a failed read, while an empty table gives an empty list.
            resultList = null;
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return resultList;
    }

    public boolean deleteHistory() {
        boolean isRemoved = false;

        try {
            db = dbHelper.getWritableDatabase();
            // A null where clause removes every row; the result is true only if the table held at
            // least one entry, so clearing an empty history gives false.
            int rows = db.delete(FeedSearchHistory.FeedHistory.TABLE_NAME, null, null);
            closeDatabase(db);

            if (rows > 0) {
                isRemoved = true;
            } else {
                isRemoved = false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            isRemoved = false;
        } finally {
            closeDatabase(db);
        }
        return isRemoved;
    }

    private boolean checkIfExitsQuery(String query) {
        boolean isExisting = false;
        Cursor cursor = null;

        try {
            db = dbHelper.getReadableDatabase();

            cursor = db.rawQuery(SELECT_HISTORY, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Matching is exact and case-sensitive against the key column.
                        if (query.equals(cursor.getString(1))) {
                            isExisting = true;
                        }
                    }while (cursor.moveToNext());
                }
            }

            closeCursor(cursor);
        } catch (NullPointerException | SQLiteException e) {
            e.printStackTrace();
            isExisting = false;
        } finally {
            closeCursor(cursor);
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
