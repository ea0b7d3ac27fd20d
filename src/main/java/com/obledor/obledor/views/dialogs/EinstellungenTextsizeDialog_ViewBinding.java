/*
 * Attaches the text-size dialog's radio group and close text view from a source view, and detaches
 * them on unbind. Each lookup casts the found view to its field type. unbind clears target first,
 * so a second call throws.
 */
package com.obledor.obledor.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class EinstellungenTextsizeDialog_ViewBinding implements Unbinder {
  private EinstellungenTextsizeDialog target;

  @UiThread
  public EinstellungenTextsizeDialog_ViewBinding(EinstellungenTextsizeDialog target) {
    // When no source view is given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EinstellungenTextsizeDialog_ViewBinding(EinstellungenTextsizeDialog target,
      View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.das_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.closeTv = Utils.findRequiredViewAsType(source, R.id.einstellungen_close_tv, "field 'closeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EinstellungenTextsizeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.closeTv = null;
  }
}
