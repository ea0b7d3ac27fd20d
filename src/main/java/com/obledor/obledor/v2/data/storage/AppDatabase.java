/*
 * Room database declaration that holds the single downloads entity at schema version 7, exposes
 * its DAO and exports no schema.
 */
package com.obledor.obledor.v2.data.storage;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {Download.class}, version = 7, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract DownloadDao downloadDao();
}
