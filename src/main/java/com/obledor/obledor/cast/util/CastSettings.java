/*
 * Stores a single cast-overlay flag in the private shared preferences file "cast_settings".
 */
package com.obledor.obledor.cast.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CastSettings {

	public static final String SETTINGS = "cast_settings";
	public static final String OVERLAY = "cast_overlay";

	public static boolean canShowOverlay(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		// Defaults to true while nothing has been written.
		return preferences.getBoolean(OVERLAY, true);
	}

	public static void setOverlayShown(Context context, boolean shown) {
		SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		// Stores the inverse of shown, so after setOverlayShown(context, true), canShowOverlay
		// returns false; apply writes asynchronously.
		preferences.edit().putBoolean(OVERLAY, !shown).apply();
	}
}
