/*
 * Stand-in for the typeface setters of the material-calendarview build the app was written for
 * (not served here): the served 1.4.3 has no setTypeface/setTypefaceTextWeekView, so this subclass
 * adds the two and applies them to the day and weekday labels as they are laid out.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TypefaceCalendarView extends MaterialCalendarView {

    private Typeface dayTypeface;
    private Typeface weekTypeface;

    public TypefaceCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypeface(Typeface typeface) {
        dayTypeface = typeface;
        requestLayout();
    }

    public void setTypefaceTextWeekView(Typeface typeface) {
        weekTypeface = typeface;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        apply(this);
    }

    private void apply(View view) {
        if (view instanceof WeekDayView) {
            if (weekTypeface != null) ((TextView) view).setTypeface(weekTypeface);
        } else if (view instanceof TextView) {
            if (dayTypeface != null) ((TextView) view).setTypeface(dayTypeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }
}
