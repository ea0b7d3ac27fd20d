/*
 * Decides from a rating string whether playback is blocked at the current local time, and cuts an
 * id out of a URL. Each recognised rating maps to a window from 06:00 today to a fixed end hour
 * today, and a current time inside that window means blocked.
 */
package com.obledor.obledor.utils.helpers;

import java.util.Calendar;

public class PlayerHelper {

    /**
     * Both comparisons are strict, so a null bound or a time exactly on a boundary gives false.
     */
    private static boolean isWithinTimeIntervall(Calendar start, Calendar end) {
        if (start != null && end != null) {
            final Calendar currentTime = Calendar.getInstance();
            return currentTime.after(start) && currentTime.before(end);
        } else {
            return false;
        }
    }

    /**
     * Uses today's date in the default time zone; the millisecond field keeps its value from the
     * moment of creation.
     */
    private static Calendar time600() {
        final Calendar sixAM = Calendar.getInstance();
        sixAM.set(Calendar.HOUR_OF_DAY, 6);
        sixAM.set(Calendar.MINUTE, 0);
        sixAM.set(Calendar.SECOND, 0);
        return sixAM;
    }

    private static Calendar time2000() {
        final Calendar eightPM = Calendar.getInstance();
        eightPM.set(Calendar.HOUR_OF_DAY, 20);
        eightPM.set(Calendar.MINUTE, 0);
        eightPM.set(Calendar.SECOND, 0);
        return eightPM;
    }

    private static Calendar time2200() {
        final Calendar tenPM = Calendar.getInstance();
        tenPM.set(Calendar.HOUR_OF_DAY, 22);
        tenPM.set(Calendar.MINUTE, 0);
        tenPM.set(Calendar.SECOND, 0);
        return tenPM;
    }

    private static Calendar time2300() {
        final Calendar elevenPM = Calendar.getInstance();
        elevenPM.set(Calendar.HOUR_OF_DAY, 23);
        elevenPM.set(Calendar.MINUTE, 0);
        elevenPM.set(Calendar.SECOND, 0);
        return elevenPM;
    }

    /**
     * Matching is exact and case-sensitive. For example "fsk16" at 21:30 falls inside 06:00 to
     * 22:00 and gives true, while at 23:15 or 05:00 it gives false. Null, an empty string or any
     * other rating gives false.
     */
    public static boolean isBlockedByFSK(String fsk) {
        if (fsk == null || fsk.equals("")) {
            return false;
        } else {
            switch (fsk) {
                case "fsk12":
                    return PlayerHelper.isWithinTimeIntervall(PlayerHelper.time600(), PlayerHelper.time2000());
                case "fsk16":
                    return PlayerHelper.isWithinTimeIntervall(PlayerHelper.time600(), PlayerHelper.time2200());
                case "fsk18":
                    return PlayerHelper.isWithinTimeIntervall(PlayerHelper.time600(), PlayerHelper.time2300());
                default:
                    return false;
            }
        }
    }

    /**
     * Returns the text between "dasersteapp/" and "~full" (of "~full.json" or the detail's
     * "~full_onlyPreferred-false.json"). The 12 is the length of "dasersteapp/". For example,
     * ".../dasersteapp/abc123~full.json" gives "abc123". A URL lacking either marker gives null.
     */
    public static String getSophoraIdFromUrl(String url) {
        if (url == null) {
            return null;
        }

        String id = null;
        // Both markers are found by first occurrence; if the first "~full" begins before the first
        // "dasersteapp/" ends, substring throws StringIndexOutOfBoundsException.
        if (url.contains("dasersteapp/") && url.contains("~full")) {
            id = url.substring(url.indexOf("dasersteapp/") + 12,
                    url.indexOf("~full"));
        }
        return id;
    }
}
