/*
 * Links the four annotated view fields of TeaserZurFragment to views found by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class TeaserZurFragment_ViewBinding implements Unbinder {
  private TeaserZurFragment target;

  @UiThread
  public TeaserZurFragment_ViewBinding(TeaserZurFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type, so a layout mismatch surfaces at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.zur_toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.zur_iv, "field 'imageView'", ObleDorGlideImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.zur_content, "field 'content'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaserZurFragment target = this.target;
    // unbind works once. A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the fragment's null checks skip view work after its views are gone.
    target.toolbar = null;
    target.imageView = null;
    target.content = null;
    target.progressBar = null;
  }
}
