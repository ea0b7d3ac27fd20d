/*
 * Connects a VideoQualityAdapter.ViewHolder to its row view. The constructor finds the radioButton
 * view, stores it in the holder and attaches a debouncing click listener that forwards taps to the
 * holder's onClick. unbind reverses both steps, so the holder and view can be released.
 */
package com.obledor.obledor.v2.ui.downloads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class VideoQualityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoQualityAdapter.ViewHolder target;

  /**
   * Keeps the clicked view so that unbind can detach its listener later.
   */
  private View view2131362254;

  @UiThread
  public VideoQualityAdapter$ViewHolder_ViewBinding(final VideoQualityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioButton' and method 'onClick'");
    target.radioButton = Utils.castView(view, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    view2131362254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoQualityAdapter.ViewHolder target = this.target;
    // target is set to null on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;

    view2131362254.setOnClickListener(null);
    view2131362254 = null;
  }
}
