/*
 * Static helpers with no state that turn show timestamps and durations into display text through
 * DateUtils and the app's string resources. Title lines join the title with a date and a duration,
 * separated by pipes. For downloads, a remaining-availability note takes the date's place and goes
 * after the duration. Expiry badges are shown or hidden from the whole-day distance that
 * DateUtils.getDistanceTime reports.
 */
package com.obledor.obledor.v2.ui.shows;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.utils.DateUtils;

public class ShowAdapter {

    public static void setupTitleText(TextView textView, String title, long pubDate, long durationSeconds) {

        String date = DateUtils.formatEddMMHHmmCategory(pubDate, textView.getContext());
        String duration = DateUtils.convertSeconds(durationSeconds, textView.getContext());

        // No separator is put between date and duration, so any spacing must come from the strings
        // DateUtils returns.
        String text = title + " | " + date + duration;

        textView.setText(text);
    }

    public static void setupTitleTextDownloads(TextView textView,
                                               String title,
                                               long pubData,
                                               long durationSeconds,
                                               long availableUntil) {
        DateUtils.formatEddMMHHmmCategory(pubData, textView.getContext());
        String date = DateUtils.getAvailableUntilForDownloadStr(textView.getContext(), availableUntil);
        String duration = DateUtils.convertSeconds(durationSeconds, textView.getContext());
        // A distance of 0 days replaces the availability text with the today string. A distance of
        // 1 uses the singular day string formatted with 1. Any other count keeps the text from
        // getAvailableUntilForDownloadStr.
        int oDays = DateUtils.getDistanceTime(availableUntil);

        if (oDays == 0) {
            date = textView.getContext().getString(R.string.noch_heute);
        } else if (oDays == 1) {
            date = String.format(textView.getContext().getString(R.string.string_lag_one), oDays);
        }

        String text = title + " | " + duration;

        // An empty availability string adds no trailing separator, so the text then ends after the
        // duration.
        if (!date.equals(""))
            text += " | " + date;

        textView.setText(text);
    }

    public static String getEndDate(Context context, long endDate) {
        // An end date of zero or below means there is no end, and gives an empty string.
        if (endDate < 1)
            return "";
        else
            return DateUtils.formatEddMMHHmm(endDate, context);
    }

    public static void setupLimitedText(TextView textView, long endDate) {
        int remDays = DateUtils.getDistanceTime(endDate);

        // The badge shows only when remDays is below 9 and not -1. For example, 0 shows the today
        // string, 1 shows the singular string, and 5 shows the plural string with 5. A value of 9
        // or -1 hides the view.
        if (!(remDays < 9 && remDays != -1)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.colorBackgroundRemainingDays));

            if (remDays == 0) {
                textView.setText(textView.getContext().getString(R.string.noch_heute));
            } else if (remDays == 1) {
                textView.setText(String.format(textView.getContext().getString(R.string.string_lag_one), remDays));
            } else {
                textView.setText(String.format(textView.getContext().getString(R.string.string_lag), remDays));
            }
        }
    }
}
