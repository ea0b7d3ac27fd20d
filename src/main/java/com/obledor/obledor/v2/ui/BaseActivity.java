/*
 * Base for screens. onCreate takes the application's database, creates a CastActivityManager from
 * the saved state and builds a tracker, and each lifecycle callback forwards to those objects. The
 * tracker is chosen from the stored tracking preference and may be swapped in onResume, where the
 * old one is stopped and the new one started so that start and stop calls stay paired. Fragments
 * reach the cast manager and the tracker through the getters.
 */
package com.obledor.obledor.v2.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.obledor.obledor.cast.CastActivityManager;
import com.obledor.obledor.v2.data.storage.AppDatabase;
import com.obledor.obledor.v2.data.tracking.ObledorTracker;
import com.obledor.obledor.v2.data.tracking.NoOpTracker;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.v2.data.tracking.TrackingConstants;
import com.obledor.obledor.views.ObleDorApplication;

public abstract class BaseActivity extends AppCompatActivity {

	private AppDatabase database;
	private CastActivityManager castActivityManager;
	private Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.database = ((ObleDorApplication) getApplication()).database;
		this.castActivityManager = new CastActivityManager(this, savedInstanceState);
		// Must happen in onCreate, because onStart calls tracker.onStart and would fail on a null
		// tracker.
		buildTracker();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the cast manager save its state so that the next onCreate can pass it back through
		// savedInstanceState.
		castActivityManager.onSaveInstanceState(outState);
	}


	@Override
	protected void onStart() {
		super.onStart();
		tracker.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on resume only when the tracking preference changed, so the change applies on
		// return. Fragments keep the instance they fetched earlier, and each new ObledorTracker
		// initializes infonline again.
		if (isTrackingEnabled() != (tracker instanceof ObledorTracker)) {
			tracker.onStop();
			buildTracker();
			tracker.onStart();
		}
		castActivityManager.onResume();
		tracker.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		tracker.onStop();
	}


	@Override
	protected void onPause() {
		super.onPause();
		castActivityManager.onPause();
		tracker.onPause();
	}

	public CastActivityManager getCastActivityManager() {
		return castActivityManager;
	}

	public Tracker getTracker() {
		return tracker;
	}

	public AppDatabase getRoomDatabase() {
		return database;
	}

	public boolean isTrackingEnabled(){
		SharedPreferences sharedPreferences = getSharedPreferences(TrackingConstants.TRACKING, Context.MODE_PRIVATE);
		// A missing key means tracking is enabled, matching TrackingConstants.getTracker.
		boolean trackingEnabled = sharedPreferences.getBoolean("tracking_key", true);
		if(trackingEnabled){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Replaces the field without stopping the previous tracker, which is why onResume calls onStop
	 * on the old one first.
	 */
	public void buildTracker() {
		boolean trackingEnabled = isTrackingEnabled();
		if(trackingEnabled){
			tracker = new ObledorTracker(this);
		}else{
			tracker = new NoOpTracker();
		}
	}

	protected String getDeepLink(){
		// Returns the path of the launching intent's data URI, or null when the intent carries no
		// data. For example, a URI whose path is /videos/42 yields "/videos/42".
		String returnValue = null;
		Intent intent = getIntent();
		intent.getAction();
		Uri data =intent.getData();
		if(data != null){
			String path=data.getPath();
			Log.d("detected deeplink",path);
			returnValue = path;
		}
		return returnValue;
	}

	@Override
	public boolean isInPictureInPictureMode() {
		// The framework method exists only from API 24 (N). Older devices cannot be in
		// picture-in-picture, so false is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return super.isInPictureInPictureMode();
		}else{
			return false;
		}
	}
}
