/*
 * Concrete Room database that builds the SQLite open helper, defines the downloads table and
 * lazily creates the DAO. createOpenHelper wires a RoomOpenHelper delegate at version 7. On first
 * creation the delegate creates the table and records the schema identity hash. After a migration
 * it compares the live table with the expected columns and fails if they differ. On open it stores
 * the database and starts invalidation tracking. clearAllTables empties downloads in a
 * transaction, then checkpoints and vacuums. downloadDao hands out one shared DownloadDao_Impl per
 * database instance.
 */
package com.obledor.obledor.v2.data.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("all")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unsynchronized first check in downloadDao sees a fully built instance created
   * on another thread.
   */
  private volatile DownloadDao _downloadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns and NOT NULL flags must match both the Download fields and the expectations
        // in validateMigration; url is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`url` TEXT NOT NULL, `videoId` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `shareUrl` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `headline` TEXT NOT NULL, `showName` TEXT NOT NULL, `downloaded` INTEGER NOT NULL, `referenceDate` INTEGER NOT NULL, `dateEnd` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash, which RoomOpenHelper compares on open with the expected hash
        // passed below to detect a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"32b914fafe6304e94068d5a8c9d135e6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only downloads; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `downloads`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Skipped when no callbacks were registered; otherwise each one is told in order that the
        // database was created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before the invalidation tracker initializes against it and
        // before callbacks see it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration. It builds the expected table description column by column, reads
      // the actual one from SQLite and throws if anything differs, so a migration that adds, drops
      // or retypes a column fails at open instead of producing bad reads.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(13);
        // The last argument is the primary-key position: 1 for url and 0 for every other column.
        _columnsDownloads.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsDownloads.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0));
        _columnsDownloads.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0));
        _columnsDownloads.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", true, 0));
        _columnsDownloads.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsDownloads.put("headline", new TableInfo.Column("headline", "TEXT", true, 0));
        _columnsDownloads.put("showName", new TableInfo.Column("showName", "TEXT", true, 0));
        _columnsDownloads.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0));
        _columnsDownloads.put("referenceDate", new TableInfo.Column("referenceDate", "INTEGER", true, 0));
        _columnsDownloads.put("dateEnd", new TableInfo.Column("dateEnd", "INTEGER", true, 0));
        _columnsDownloads.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsDownloads.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", true, 0));
        _columnsDownloads.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        // Empty sets: the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final TableInfo _existingDownloads = TableInfo.read(_db, "downloads");
        if (! _infoDownloads.equals(_existingDownloads)) {
          throw new IllegalStateException("Migration didn't properly handle downloads(com.obledor.obledor.v2.data.storage.Download).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
      }
    }, "32b914fafe6304e94068d5a8c9d135e6", "ddfb63db0b90aaa4c37e558483f3f397");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, which decides the SQLite implementation
    // behind the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only downloads is tracked, so observers are notified of changes to that table alone.
    return new InvalidationTracker(this, "downloads");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed main-thread queries, because
    // the delete and VACUUM block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downloads`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint runs after the transaction ends, whether or not the delete succeeded, to
      // flush the write-ahead log. VACUUM cannot run inside a transaction, hence the guard, which
      // skips it when a caller still holds an outer transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDao downloadDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }
}
