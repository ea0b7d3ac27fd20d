package com.obledor.obledor.utils.constants;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import com.obledor.obledor.R;

public class SwipeColorsConstants {

    /**
     * This method sets the colors for the swipe refresh view.
     * @param swipeRefreshView the parrent swipe refresh layout
     * @param context application context
     */
    public static void setColor(SwipeRefreshLayout swipeRefreshView, Context context) {
        // If either argument is null the method returns without change, so callers need no check
        // of their own.
        if (context == null || swipeRefreshView == null) {
            return;
        }
        // The spinner uses refresh1 through refresh4, in this order.
        swipeRefreshView.setColorSchemeColors(
                ContextCompat.getColor(context, R.color.refresh1),
                ContextCompat.getColor(context, R.color.refresh2),
                ContextCompat.getColor(context, R.color.refresh3),
                ContextCompat.getColor(context, R.color.refresh4)
        );
    }

}
