/*
 * Implements DownloadDao on Room, storing Download objects as rows of the downloads table and
 * reading them back. The constructor builds three statement adapters (insert, delete by url,
 * update by url) and one shared DELETE-all statement, and all of them are bound to the same
 * RoomDatabase. Each write method runs its statement inside a transaction that is marked
 * successful only if no exception escapes, so a failure rolls the change back. Each read method
 * acquires a RoomSQLiteQuery and runs it on the calling thread. It copies every cursor row into a
 * new Download through its setters, then closes the cursor and releases the query in a finally
 * block.
 */
package com.obledor.obledor.v2.data.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DownloadDao_Impl implements DownloadDao {
  /**
   * The single database handle behind every adapter, statement and query below. Transactions are
   * opened and ended on it, so the write methods must pair beginTransaction with endTransaction on
   * the same thread.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR ABORT statement. If a row breaks a table constraint, SQLite aborts the
   * statement and the insert throws instead of replacing or skipping the row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownload;

  /**
   * Deletes by url only. Every other field of the Download passed in is ignored when the row is
   * matched.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownload;

  /**
   * Rewrites all thirteen columns of the row whose url equals the object's url.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownload;

  /**
   * Room keeps one compiled copy of this statement for reuse. Callers must pair acquire with
   * release, or the cached copy is never handed back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownload = new EntityInsertionAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the order in which bind fills placeholders 1 to 13. Adding or
        // reordering a column means changing this string, both bind methods and the cursor reads
        // together.
        return "INSERT OR ABORT INTO `downloads`(`url`,`videoId`,`streamUrl`,`shareUrl`,`imageUrl`,`headline`,`showName`,`downloaded`,`referenceDate`,`dateEnd`,`duration`,`dateAdded`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download value) {
        // Each string field is bound as SQL NULL when absent, so a Download with missing text
        // fields can still be stored. The read methods get those nulls back from getString.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoId());
        }
        if (value.getStreamUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreamUrl());
        }
        if (value.getShareUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShareUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeadline());
        }
        if (value.getShowName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShowName());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. The readers turn it back with != 0, so any nonzero
        // value stored by other means also reads as true.
        _tmp = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // The five long fields are primitives and cannot be null, so they are bound directly with
        // no null branch.
        stmt.bindLong(9, value.getReferenceDate());
        stmt.bindLong(10, value.getDateEnd());
        stmt.bindLong(11, value.getDuration());
        stmt.bindLong(12, value.getDateAdded());
        stmt.bindLong(13, value.getSize());
      }
    };
    this.__deletionAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        // The url alone picks the row to delete, so two objects with the same url delete the same
        // row.
        return "DELETE FROM `downloads` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download value) {
        // A null url binds NULL, and url = NULL never matches in SQL, so a Download without a url
        // deletes nothing.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        // The SET list reuses the insert column order for indexes 1 to 13, and index 14 is the
        // WHERE key. Because both get the same url, this statement cannot change a row's url; it
        // only finds the row by it.
        return "UPDATE OR ABORT `downloads` SET `url` = ?,`videoId` = ?,`streamUrl` = ?,`shareUrl` = ?,`imageUrl` = ?,`headline` = ?,`showName` = ?,`downloaded` = ?,`referenceDate` = ?,`dateEnd` = ?,`duration` = ?,`dateAdded` = ?,`size` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoId());
        }
        if (value.getStreamUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreamUrl());
        }
        if (value.getShareUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShareUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeadline());
        }
        if (value.getShowName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShowName());
        }
        final int _tmp;
        _tmp = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getReferenceDate());
        stmt.bindLong(10, value.getDateEnd());
        stmt.bindLong(11, value.getDuration());
        stmt.bindLong(12, value.getDateAdded());
        stmt.bindLong(13, value.getSize());
        // Index 14 feeds the WHERE clause. A null url matches no row, so the update silently
        // changes nothing.
        if (value.getUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row goes and no arguments are bound.
        String _query = "DELETE FROM downloads";
        return _query;
      }
    };
  }

  @Override
  public void insert(Download downloads) {
    // If insert throws, for example on the ABORT conflict, setTransactionSuccessful is skipped.
    // endTransaction in finally then rolls back, and the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownload.insert(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Download downloads) {
    __db.beginTransaction();
    try {
      // handle binds the object's url and runs the DELETE. Finding no matching row is not an
      // error, and the method just returns.
      __deletionAdapterOfDownload.handle(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Download download) {
    __db.beginTransaction();
    try {
      // Same transaction pattern as delete. An update whose url matches no row completes without
      // error and changes nothing.
      __updateAdapterOfDownload.handle(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction. It is released in finally after
    // endTransaction, so it returns to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Download> getAll() {
    // Newest first by dateAdded. Rows with equal dateAdded come back in an order SQLite does not
    // fix.
    final String _sql = "SELECT * FROM downloads ORDER BY dateAdded DESC";
    // The 0 is the number of bind arguments; this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread. In this program DownloadProvider calls it from its
    // background executor.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a named column is missing from the result, so a renamed column
      // fails here rather than yielding wrong data.
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
      final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfHeadline = _cursor.getColumnIndexOrThrow("headline");
      final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("showName");
      final int _cursorIndexOfDownloaded = _cursor.getColumnIndexOrThrow("downloaded");
      final int _cursorIndexOfReferenceDate = _cursor.getColumnIndexOrThrow("referenceDate");
      final int _cursorIndexOfDateEnd = _cursor.getColumnIndexOrThrow("dateEnd");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("dateAdded");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      // The row count only sizes the list up front; the loop below decides what is actually added.
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Download _item;
        _item = new Download();
        final String _tmpUrl;
        // getString returns null for a NULL column, so a field bound as NULL by the insert adapter
        // comes back as null.
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        _item.setStreamUrl(_tmpStreamUrl);
        final String _tmpShareUrl;
        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.setShareUrl(_tmpShareUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpHeadline;
        _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        _item.setHeadline(_tmpHeadline);
        final String _tmpShowName;
        _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
        _item.setShowName(_tmpShowName);
        final boolean _tmpDownloaded;
        final int _tmp;
        // The stored integer is read back and compared with 0, the inverse of the 1/0 mapping used
        // when binding.
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp != 0;
        _item.setDownloaded(_tmpDownloaded);
        final long _tmpReferenceDate;
        _tmpReferenceDate = _cursor.getLong(_cursorIndexOfReferenceDate);
        _item.setReferenceDate(_tmpReferenceDate);
        final long _tmpDateEnd;
        _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
        _item.setDateEnd(_tmpDateEnd);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        _item.setDateAdded(_tmpDateAdded);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        // Each row becomes a fresh Download, so callers may change the returned objects without
        // affecting later queries.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup or read throws. After
      // release the RoomSQLiteQuery goes back to Room's pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Download> getAllNotFinished() {
    // Only rows whose flag is 0 are returned, oldest first, which is the reverse of getAll's
    // order. A row whose downloaded column were NULL would not match either.
    final String _sql = "SELECT * FROM downloads WHERE downloaded = 0 ORDER BY dateAdded ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
      final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfHeadline = _cursor.getColumnIndexOrThrow("headline");
      final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("showName");
      final int _cursorIndexOfDownloaded = _cursor.getColumnIndexOrThrow("downloaded");
      final int _cursorIndexOfReferenceDate = _cursor.getColumnIndexOrThrow("referenceDate");
      final int _cursorIndexOfDateEnd = _cursor.getColumnIndexOrThrow("dateEnd");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("dateAdded");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      // The mapping below repeats getAll's column reads and must stay in step with it and with the
      // insert column list.
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Download _item;
        _item = new Download();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        _item.setStreamUrl(_tmpStreamUrl);
        final String _tmpShareUrl;
        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.setShareUrl(_tmpShareUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpHeadline;
        _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        _item.setHeadline(_tmpHeadline);
        final String _tmpShowName;
        _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
        _item.setShowName(_tmpShowName);
        final boolean _tmpDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp != 0;
        _item.setDownloaded(_tmpDownloaded);
        final long _tmpReferenceDate;
        _tmpReferenceDate = _cursor.getLong(_cursorIndexOfReferenceDate);
        _item.setReferenceDate(_tmpReferenceDate);
        final long _tmpDateEnd;
        _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
        _item.setDateEnd(_tmpDateEnd);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        _item.setDateAdded(_tmpDateAdded);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Download> findByUrl(String url) {
    // The url is matched exactly. A null argument makes = yield NULL, and the result is an
    // empty list.
    final String _sql = "SELECT * FROM downloads  WHERE url = ?";
    // One bind slot, filled below with either the url or NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
      final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfHeadline = _cursor.getColumnIndexOrThrow("headline");
      final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("showName");
      final int _cursorIndexOfDownloaded = _cursor.getColumnIndexOrThrow("downloaded");
      final int _cursorIndexOfReferenceDate = _cursor.getColumnIndexOrThrow("referenceDate");
      final int _cursorIndexOfDateEnd = _cursor.getColumnIndexOrThrow("dateEnd");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("dateAdded");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      // The returned list is empty when no row has that exact url. DownloadProvider.save relies on
      // this to tell new entries from existing ones.
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Download _item;
        _item = new Download();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        _item.setStreamUrl(_tmpStreamUrl);
        final String _tmpShareUrl;
        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.setShareUrl(_tmpShareUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpHeadline;
        _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        _item.setHeadline(_tmpHeadline);
        final String _tmpShowName;
        _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
        _item.setShowName(_tmpShowName);
        final boolean _tmpDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp != 0;
        _item.setDownloaded(_tmpDownloaded);
        final long _tmpReferenceDate;
        _tmpReferenceDate = _cursor.getLong(_cursorIndexOfReferenceDate);
        _item.setReferenceDate(_tmpReferenceDate);
        final long _tmpDateEnd;
        _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
        _item.setDateEnd(_tmpDateEnd);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        _item.setDateAdded(_tmpDateAdded);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Download> findByStreamUrl(String streamUrl) {
    // Same exact matching as findByUrl, applied to streamUrl. A null argument matches nothing.
    final String _sql = "SELECT * FROM downloads  WHERE streamUrl = ?";
    // One bind slot for the streamUrl argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (streamUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamUrl);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
      final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfHeadline = _cursor.getColumnIndexOrThrow("headline");
      final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("showName");
      final int _cursorIndexOfDownloaded = _cursor.getColumnIndexOrThrow("downloaded");
      final int _cursorIndexOfReferenceDate = _cursor.getColumnIndexOrThrow("referenceDate");
      final int _cursorIndexOfDateEnd = _cursor.getColumnIndexOrThrow("dateEnd");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("dateAdded");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      // DownloadProvider.checkVideoStream only tests this list for emptiness.
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Download _item;
        _item = new Download();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        _item.setStreamUrl(_tmpStreamUrl);
        final String _tmpShareUrl;
        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.setShareUrl(_tmpShareUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpHeadline;
        _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        _item.setHeadline(_tmpHeadline);
        final String _tmpShowName;
        _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
        _item.setShowName(_tmpShowName);
        final boolean _tmpDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp != 0;
        _item.setDownloaded(_tmpDownloaded);
        final long _tmpReferenceDate;
        _tmpReferenceDate = _cursor.getLong(_cursorIndexOfReferenceDate);
        _item.setReferenceDate(_tmpReferenceDate);
        final long _tmpDateEnd;
        _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
        _item.setDateEnd(_tmpDateEnd);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        _item.setDateAdded(_tmpDateAdded);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // Counts every row, whatever its downloaded flag.
    final String _sql = "SELECT COUNT(*) FROM downloads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The count is read from column 0 of the first row. If the cursor had no row, 0 is returned.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
