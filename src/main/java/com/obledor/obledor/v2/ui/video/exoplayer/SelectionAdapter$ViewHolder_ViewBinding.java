/*
 * Connects a SelectionAdapter.ViewHolder to its row view. It looks up the required radio button,
 * stores it in the holder's field and sends its clicks through a debouncing listener to the
 * holder's onClick. unbind undoes both steps and may run only once.
 */
package com.obledor.obledor.v2.ui.video.exoplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class SelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectionAdapter.ViewHolder target;

  private View radioButtonView;

  @UiThread
  public SelectionAdapter$ViewHolder_ViewBinding(final SelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioButton' and method 'onClick'");
    target.radioButton = Utils.castView(view, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    radioButtonView = view;
    // The debouncing listener ignores repeated taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;

    radioButtonView.setOnClickListener(null);
    radioButtonView = null;
  }
}
