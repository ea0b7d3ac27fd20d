/*
 * Holds the table and column names that SearchHistoryDbHelper uses to build the search history
 * schema and SearchHistoryHandler uses in its queries.
 */
package com.obledor.obledor.daos.databases.searchhistory;

import android.provider.BaseColumns;

public final class FeedSearchHistory {
    public FeedSearchHistory() {}

    public static abstract class FeedHistory implements BaseColumns {
        public static final String TABLE_NAME = "search_history";
        public static final String COLUMN_NAME_SEARCH_HISTORY_ID = "search_history_id";
        public static final String COLUMN_NAME_SEARCH_HISTORY_KEY = "search_history_key";
    }
}
