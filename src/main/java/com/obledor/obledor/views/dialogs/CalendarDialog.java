/*
 * Shows a month calendar in a dialog with a header of year and "day. month" text and two text
 * buttons, and passes date picks and button taps on to listeners the caller registers. On first
 * show, onCreate inflates the layout and runs doWidgets. doWidgets binds the views, applies fonts
 * and sizes, adds the two day decorators, limits the selectable range around today and then
 * registers this dialog as the calendar's date listener. The header is filled once from today and
 * rewritten on each pick. Neither button closes the dialog here, so the caller's listeners must
 * dismiss it.
 */
package com.obledor.obledor.views.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.typefacespan.KalenderTypefaceSpan;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.TypefaceCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class CalendarDialog extends Dialog implements GuiInterface, OnDateSelectedListener, View.OnClickListener {

    /**
     * Bound by ButterKnife in doWidgets, so this and the other bound views stay null until the
     * dialog's onCreate has run.
     */
    @BindView(R.id.das_calendar)
    MaterialCalendarView materialCalendarView;

    @BindView(R.id.das_text_view)
    TextView textViewTitleYear;

    @BindView(R.id.das_text_view1)
    TextView textViewMonthDay;

    @BindView(R.id.das_button)
    TextView buttonFlatAbbrechen;

    @BindView(R.id.das_button1)
    TextView buttonFlatOk;

    /**
     * Number of weeks the minimum selectable date lies before today; 4 weeks gives 28 days back.
     */
    private static final int MIN_WEEK_CALENDAR = 4;
    /**
     * Weeks added back after the minimum date is set; because it equals MIN_WEEK_CALENDAR, it
     * returns calendar to the current day for the header.
     */
    private static final int MAX_WEEK_CALENDAR = 4;

    /**
     * Optional outside listener; when set, it is told of each pick before the header text changes.
     */
    private OnDateSelectedListener onDateSelectedListener;

    /**
     * Outside handlers for the two buttons, called from onClick; either may stay null, and then a
     * tap on that button does nothing.
     */
    private View.OnClickListener onClickListenerCancel;
    private View.OnClickListener onClickListenerOK;

    /**
     * Working copy of the current time used to derive the minimum date; after doWidgets it holds
     * the current moment again.
     */
    private Calendar calendar;

    /**
     * Root of the inflated layout, kept so doWidgets can bind the fields against it.
     */
    private View view;

    private ObleDorFont font;

    private ObleDorTextSize size;

    public CalendarDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent, and the same view instance is then set as content and used for
        // binding.
        view = LayoutInflater.from(getContext()).inflate(getLayoutResourcesId(), null);
        setContentView(view);
        // An exception from doWidgets is only printed; setup done before the throw stays in place
        // and the later steps are skipped.
        try {
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException |
                InflateException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay day, boolean b) {

        if(onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(materialCalendarView, day, b);
        }
        textViewTitleYear.setText(String.valueOf(day.getYear()));
        textViewMonthDay.setText(day.getDay() + ". " + getMonth(day.getMonth()));
    }

    /**
     * Looks the name up in the default locale's month array, whose index 0 is the first month, as
     * with Calendar.MONTH; the array has 13 entries, so an index outside 0..12 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month];
    }

    /**
     * Matches the tapped view against the two bound buttons and calls only the listener for that
     * button; any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        if(view.equals(buttonFlatOk)) {
            if (onClickListenerOK != null) {
                onClickListenerOK.onClick(view);
            }
        }
        if(view.equals(buttonFlatAbbrechen)) {
            if(onClickListenerCancel != null) {
                onClickListenerCancel.onClick(view);
            }
        }
    }

    /**
     * Called from doWidgets after binding; the year line and both buttons get one style and the
     * month-day line another.
     */
    @Override
    public void setFont() {
        font = ObleDorFont.newInstance(getContext());

        font.setB6(textViewTitleYear);
        font.setB6(buttonFlatOk);
        font.setB6(buttonFlatAbbrechen);

        font.setB7(textViewMonthDay);
    }

    /**
     * Same timing as setFont; the year line, the day line and the buttons each get their own size
     * constant.
     */
    @Override
    public void setTextSize() {
        size = ObleDorTextSize.newInstance(getContext());

        size.setTextSize(textViewTitleYear, TextSizeConstants.G4);
        size.setTextSize(textViewMonthDay, TextSizeConstants.G2);

        size.setTextSize(buttonFlatOk, TextSizeConstants.G6);
        size.setTextSize(buttonFlatAbbrechen, TextSizeConstants.G6);

    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException,
            IllegalArgumentException, ClassCastException {

        // Binding must come first, because every later step in this method uses the bound views.
        ButterKnife.bind(this, view);

        setFont();
        setTextSize();

        // The first decorator matches every day and the second only today, so both spans stack on
        // today's cell.
        materialCalendarView.addDecorator(new ObledorDayDecorator(getContext()));
        materialCalendarView.addDecorator(new ObledorTodayDecorator());

        buttonFlatOk.setOnClickListener(this);
        buttonFlatAbbrechen.setOnClickListener(this);

        // The date shown as selected at start is the current moment.
        calendar = Calendar.getInstance();
        materialCalendarView.setSelectedDate(calendar.getTime());

        // earliest selectable day lies a few weeks back, then the calendar returns to today
        calendar.add(Calendar.DATE, -7 * MIN_WEEK_CALENDAR);
        materialCalendarView.state().edit().setMinimumDate(calendar.getTime()).commit();

        // Restores calendar to the current day so the header below shows today.
        calendar.add(Calendar.DATE, 7 * MAX_WEEK_CALENDAR);
        // The maximum date comes from fresh Calendar reads, not from calendar: month is
        // Calendar.MONTH plus one and day is three less than today's, e.g. day 20 at month index 5
        // gives CalendarDay.from(year, 6, 17).
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        day = day - 3;

        materialCalendarView.state().edit().setMaximumDate(CalendarDay.from(year, month, day)).commit();

        textViewTitleYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        textViewMonthDay.setText(calendar.get(Calendar.DAY_OF_MONTH) + ". " + getMonth(calendar.get(Calendar.MONTH)));

        ((TypefaceCalendarView) materialCalendarView).setTypeface(ObleDorFont.newInstance(getContext()).getFontTheSansB6SemiBold());

        ((TypefaceCalendarView) materialCalendarView).setTypefaceTextWeekView(ObleDorFont.newInstance(getContext()).getFontTheSansB5Regular());

        // Registered last, so the selection set above cannot reach onDateSelected; the outside
        // listener first hears of a pick made after setup.
        materialCalendarView.setOnDateChangedListener(this);
    }

    public void setOnClickListenerOK(View.OnClickListener onClickListenerOK) {
        this.onClickListenerOK = onClickListenerOK;
    }

    public void setOnClickListenerCancel(View.OnClickListener onClickListenerCancel) {
        this.onClickListenerCancel = onClickListenerCancel;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    /**
     * Works only after onCreate has bound the calendar; before that, or with a null date, it only
     * logs and changes nothing, so call it after show().
     */
    public void setSelectedDate(Date selectedDate) {
        if(materialCalendarView != null && selectedDate != null) {
            materialCalendarView.setSelectedDate(selectedDate);
        } else {
            Log.i(getClass().getName(), "null");
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.dialog_calendar;
    }

    /**
     * Applies the regular B5 typeface to every day cell, since shouldDecorate accepts all days;
     * the typeface is loaded once per decorator.
     */
    public class ObledorDayDecorator implements DayViewDecorator {

        private final Typeface obledorRegular;

        public ObledorDayDecorator(Context context) {

            obledorRegular = ObleDorFont.newInstance(context).getFontTheSansB5Regular();
        }

        @Override
        public boolean shouldDecorate(CalendarDay calendarDay) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade dayViewFacade) {
            dayViewFacade.addSpan(new KalenderTypefaceSpan("", obledorRegular, getContext()));
        }
    }



    /**
     * Colours the text of today's cell; today is captured when doWidgets builds the decorator and
     * is not recomputed while the dialog stays open.
     */
    public class ObledorTodayDecorator implements DayViewDecorator {

        private CalendarDay date;

        public ObledorTodayDecorator() {
            date = CalendarDay.today();
        }

        @Override
        public boolean shouldDecorate(CalendarDay calendarDay) {
            return date != null && calendarDay.equals(date);
        }

        @Override
        public void decorate(DayViewFacade dayViewFacade) {
            // A fixed foreground colour span, added on top of the typeface span from
            // ObledorDayDecorator.
            dayViewFacade.addSpan(new ForegroundColorSpan(Color.parseColor("#ff6670")));
        }
    }
}
