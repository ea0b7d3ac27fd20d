package com.obledor.obledor.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size helpers.
 */
public class SizeUtils {

    /**
     * The full width of the device's display, in pixels, for layout params that match it.
     */
    public int getWidthDpMatchDevice(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
