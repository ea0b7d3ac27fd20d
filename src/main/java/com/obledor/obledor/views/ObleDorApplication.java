package com.obledor.obledor.views;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import com.obledor.obledor.v2.data.storage.AppDatabase;

/**
 * The application class named in the manifest. Opens the Room database once and keeps the
 * application context for code that has no context of its own.
 */
public class ObleDorApplication extends Application {

    public static final String DATABASE_NAME = "Downloads.db";

    public static Context context;

    public AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        database = Room.databaseBuilder(this, AppDatabase.class, DATABASE_NAME).build();
    }
}
