/*
 * Connects the settings dialog's view fields to views in its layout and disconnects them again.
 * Each constructor looks every id up in the source view, casts it to the field's type and assigns
 * it to the dialog. unbind nulls the same six fields and may succeed only once.
 */
package com.obledor.obledor.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class EinstellungenSendungenDialog_ViewBinding implements Unbinder {
  private EinstellungenSendungenDialog target;

  @UiThread
  public EinstellungenSendungenDialog_ViewBinding(EinstellungenSendungenDialog target) {
    // When no source view is given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EinstellungenSendungenDialog_ViewBinding(EinstellungenSendungenDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or of another type; the quoted field name
    // labels that error.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.einstellungen_cb, "field 'checkBox'", CheckBox.class);
    target.headlineTv = Utils.findRequiredViewAsType(source, R.id.einstellungen_headline_tv, "field 'headlineTv'", TextView.class);
    target.removeTv = Utils.findRequiredViewAsType(source, R.id.einstellungen_remove_tv, "field 'removeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.einstellungen_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.closeTv = Utils.findRequiredViewAsType(source, R.id.einstellungen_close_tv, "field 'closeTv'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.einstellungen_empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EinstellungenSendungenDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.checkBox = null;
    target.headlineTv = null;
    target.removeTv = null;
    target.recyclerView = null;
    target.closeTv = null;
    target.emptyTv = null;
  }
}
