/*
 * ButterKnife binder that copies the calendar dialog's five views into its fields by id and clears
 * them again on unbind. The dialog's ButterKnife.bind(this, view) call reaches the two-argument
 * constructor with the inflated layout as source; the one-argument form searches the window's
 * decor view instead.
 */
package com.obledor.obledor.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarDialog_ViewBinding implements Unbinder {
  private CalendarDialog target;

  @UiThread
  public CalendarDialog_ViewBinding(CalendarDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarDialog_ViewBinding(CalendarDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // and the quoted field name identifies which one.
    target.materialCalendarView = Utils.findRequiredViewAsType(source, R.id.das_calendar, "field 'materialCalendarView'", MaterialCalendarView.class);
    target.textViewTitleYear = Utils.findRequiredViewAsType(source, R.id.das_text_view, "field 'textViewTitleYear'", TextView.class);
    target.textViewMonthDay = Utils.findRequiredViewAsType(source, R.id.das_text_view1, "field 'textViewMonthDay'", TextView.class);
    target.buttonFlatAbbrechen = Utils.findRequiredViewAsType(source, R.id.das_button, "field 'buttonFlatAbbrechen'", TextView.class);
    target.buttonFlatOk = Utils.findRequiredViewAsType(source, R.id.das_button1, "field 'buttonFlatOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the dialog's bound fields are null again, as they were before binding.
    target.materialCalendarView = null;
    target.textViewTitleYear = null;
    target.textViewMonthDay = null;
    target.buttonFlatAbbrechen = null;
    target.buttonFlatOk = null;
  }
}
