package com.obledor.obledor.utils.constants;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells phones from tablets by the screen's smallest width: 600dp and more is a tablet.
 * isTablet holds in both orientations, isTabletLand only for a tablet in landscape.
 */
public class DetectDeviceConstant {

    public static final int TABLET_SMALLEST_WIDTH_DP = 600;

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }

    public static boolean isSmartPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isTabletLand(Context context) {
        return isTablet(context)
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
