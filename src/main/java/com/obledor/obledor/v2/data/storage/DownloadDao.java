/*
 * Room DAO for the downloads table. It counts rows, reads all rows newest first, looks rows up by
 * stream URL or by local file url, lists unfinished downloads oldest first, and inserts, updates,
 * deletes or clears rows. Update and delete match rows by the url primary key.
 */
package com.obledor.obledor.v2.data.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface DownloadDao {
    @Query("SELECT COUNT(*) FROM downloads")
    int getCount();

    @Query("SELECT * FROM downloads ORDER BY dateAdded DESC")
    List<Download> getAll();

    @Query("SELECT * FROM downloads  WHERE streamUrl = :url")
    List<Download> findByStreamUrl(String url);

    /**
     * Returns a list, but url is the primary key, so it holds at most one row.
     */
    @Query("SELECT * FROM downloads  WHERE url = :url")
    List<Download> findByUrl(String url);

    /**
     * Uses the same oldest-first order as Download.compareTo; rows with downloaded 0 are those not
     * yet finished.
     */
    @Query("SELECT * FROM downloads WHERE downloaded = 0 ORDER BY dateAdded ASC")
    List<Download> getAllNotFinished();

    @Delete
    void delete(Download download);

    @Update
    void update(Download download);

    /**
     * With Room's default conflict strategy, inserting a url that already exists aborts with an
     * exception.
     */
    @Insert
    void insert(Download download);

    @Query("DELETE FROM downloads")
    void deleteAll();
}
