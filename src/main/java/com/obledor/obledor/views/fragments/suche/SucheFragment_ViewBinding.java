/*
 * Connects the eight view fields of SucheFragment to views found by id under a given root view,
 * and clears them again. The constructor looks up each view with Butter Knife's
 * Utils.findRequiredViewAsType and writes it straight into the fragment's package-private fields.
 * unbind can run only once and leaves every one of those fields null.
 */
package com.obledor.obledor.views.fragments.suche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SucheFragment_ViewBinding implements Unbinder {
  private SucheFragment target;

  @UiThread
  public SucheFragment_ViewBinding(SucheFragment target, View source) {
    this.target = target;

    // Each lookup passes the field's name in its description string, so a failure names the field
    // whose id is missing or has another view type.
    target.sucheSw = Utils.findRequiredViewAsType(source, R.id.suche_sw, "field 'sucheSw'", SwipeRefreshLayout.class);
    target.sucheRv = Utils.findRequiredViewAsType(source, R.id.suche_rv, "field 'sucheRv'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progress'", CircularProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.das_toolbar, "field 'toolbar'", Toolbar.class);
    target.sucheEd = Utils.findRequiredViewAsType(source, R.id.suche_ed, "field 'sucheEd'", EditText.class);
    target.autotext = Utils.findRequiredViewAsType(source, R.id.suche_auto_complete_textview, "field 'autotext'", AutoCompleteTextView.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.suche_clear, "field 'clearIv'", ImageView.class);
    target.sucheNotifyTv = Utils.findRequiredViewAsType(source, R.id.suche_notify_tv, "field 'sucheNotifyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SucheFragment target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code such as update must test fields like sucheSw for null before
    // touching views.
    target.sucheSw = null;
    target.sucheRv = null;
    target.progress = null;
    target.toolbar = null;
    target.sucheEd = null;
    target.autotext = null;
    target.clearIv = null;
    target.sucheNotifyTv = null;
  }
}
