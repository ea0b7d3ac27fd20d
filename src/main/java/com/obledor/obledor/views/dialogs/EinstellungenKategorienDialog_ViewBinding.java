/*
 * ButterKnife binder for the category settings dialog. The constructor finds six views by id and
 * assigns them to the dialog's fields, and unbind sets them back to null. The dialog's
 * ButterKnife.bind(this, view) call reaches the two-argument constructor with the inflated layout
 * as source; the one-argument form would search the window's decor view instead.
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

public class EinstellungenKategorienDialog_ViewBinding implements Unbinder {
  private EinstellungenKategorienDialog target;

  @UiThread
  public EinstellungenKategorienDialog_ViewBinding(EinstellungenKategorienDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EinstellungenKategorienDialog_ViewBinding(EinstellungenKategorienDialog target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // and the quoted field name identifies which one.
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
    EinstellungenKategorienDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the dialog's bound fields are null again, so its null checks, as in showEmpty,
    // skip their work.
    target.checkBox = null;
    target.headlineTv = null;
    target.removeTv = null;
    target.recyclerView = null;
    target.closeTv = null;
    target.emptyTv = null;
  }
}
