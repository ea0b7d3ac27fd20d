/*
 * Static helpers for the live screen: they build a programme entry's title in a phone or tablet
 * form and pick the live stream address from LiveController's geo value. Nothing is kept between
 * calls.
 */
package com.obledor.obledor.views.activities.helper;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.obledor.obledor.controllers.LiveController;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;

public class LiveHelpers {
    public static final String SPACE = "";

    /**
     * Leaves the view unchanged when any argument is null. A null title falls back to SPACE.
     */
    public static void setHeadline(TextView textView, ProgrammEntry programmEntry, Context context) {
        if (textView == null) return;
        if (programmEntry == null) return;
        if (context == null) return;

        if (DetectDeviceConstant.isSmartPhone(context)) {
            textView.setText((getHeadlineSmartPhone(programmEntry)) != null ? getHeadlineSmartPhone(programmEntry) : SPACE);
        } else {
            textView.setText(getHeadlineTablet(programmEntry) != null ? getHeadlineTablet(programmEntry) : SPACE);
        }
    }

    /**
     * The subheadline must be non-null, since equals is called on it. The subheadline is shown
     * unless it equals SPACE, in which case the headline is used.
     */
    public static String getHeadlineSmartPhone(ProgrammEntry entry) {
        if (entry == null) return null;

        String headline = entry.getHeadline();
        String subheadline = entry.getSubHeadline();
        String result = subheadline.equals(SPACE) ? headline : subheadline;
        return result;
    }

    /**
     * Example: headline "News" with subheadline "Weather" gives "News - Weather". A subheadline
     * equal to SPACE gives the headline followed by SPACE.
     */
    public static String getHeadlineTablet(ProgrammEntry entry) {

        if (entry == null) return null;

        return entry.getHeadline()
                + (entry.getSubHeadline().equals(SPACE) ? SPACE : " - " + entry.getSubHeadline());
    }

    public static String getHeadlineLive(ProgrammEntry entry) {

        if (entry == null) return null;



        return entry.getHeadline()
                + (entry.getSubHeadline().equals(SPACE) ? SPACE : " - " + entry.getSubHeadline());
    }

    public static Uri getContentUri(Context context) {

        // Chooses one fixed stream address when the geo string equals "geo=de", and the other
        // address for any other value.
        String geo = new LiveController(context).getGeo();

        if (geo.equals("geo=de")) {
            return Uri.parse("http://live-lh.obledor.de/i/obledor_de@91204/master.m3u8");
        }

        return Uri.parse("http://live-lh.obledor.de/i/obledor_int@91203/master.m3u8");
    }
}
