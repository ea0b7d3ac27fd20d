/*
 * Fills and clears the six @BindView fields of the playlist dialog. The dialog's
 * ButterKnife.bind(this, view) call uses the two-argument constructor with the inflated root view.
 * That constructor looks up each id and throws if a view is missing. unbind clears the fields and
 * the stored target.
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

public class EinstellungenVideosPlaylistDialog_ViewBinding implements Unbinder {
  private EinstellungenVideosPlaylistDialog target;

  @UiThread
  public EinstellungenVideosPlaylistDialog_ViewBinding(EinstellungenVideosPlaylistDialog target) {
    // Binds against the dialog window's decor view, so the dialog must already have a window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EinstellungenVideosPlaylistDialog_ViewBinding(EinstellungenVideosPlaylistDialog target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is not found.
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
    EinstellungenVideosPlaylistDialog target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.headlineTv = null;
    target.removeTv = null;
    target.recyclerView = null;
    target.closeTv = null;
    target.emptyTv = null;
  }
}
