/*
 * Binds the EinstellungenVideosHistoryAdapter holder's textView and checkBox to the
 * einstellungen_tv and einstellungen_cb views in the item layout. The lookup fails immediately if
 * either view is missing or has the wrong class. unbind resets both fields to null when the holder
 * is released.
 */
package com.obledor.obledor.views.adapters.recycler.einstellungen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class EinstellungenVideosHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EinstellungenVideosHistoryAdapter.ViewHolder target;

  @UiThread
  public EinstellungenVideosHistoryAdapter$ViewHolder_ViewBinding(EinstellungenVideosHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.einstellungen_tv, "field 'textView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.einstellungen_cb, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EinstellungenVideosHistoryAdapter.ViewHolder target = this.target;
    // Guards against double release: once target is nulled, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.checkBox = null;
  }
}
