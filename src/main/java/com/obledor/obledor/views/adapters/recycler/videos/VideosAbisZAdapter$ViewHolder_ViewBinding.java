/*
 * Wires a VideosAbisZAdapter.ViewHolder to its row layout. The constructor looks up the card view
 * and the text view by id and stores them in the holder's fields. unbind() clears both fields and
 * drops the stored target.
 */
package com.obledor.obledor.views.adapters.recycler.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class VideosAbisZAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideosAbisZAdapter.ViewHolder target;

  @UiThread
  public VideosAbisZAdapter$ViewHolder_ViewBinding(VideosAbisZAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.videos_abisz_cv, "field 'cardView'", CardView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.videos_abisz_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosAbisZAdapter.ViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.textView = null;
  }
}
