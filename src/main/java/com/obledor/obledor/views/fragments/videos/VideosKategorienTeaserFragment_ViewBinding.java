/*
 * Butter Knife binding for the teaser fragment. The constructor looks up seven views by id in the
 * inflated layout and assigns them to the fragment's package-visible fields: title, favourite row,
 * icon, favourite label, swipe layout, grid and progress bar. unbind sets the same fields back to
 * null, after which the fragment's null checks on progressBar and sw return early.
 */
package com.obledor.obledor.views.fragments.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VideosKategorienTeaserFragment_ViewBinding implements Unbinder {
  private VideosKategorienTeaserFragment target;

  @UiThread
  public VideosKategorienTeaserFragment_ViewBinding(VideosKategorienTeaserFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or the view has a different type,
    // so the fragment never receives a wrong view.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.videos_kategorien_sendungens_title, "field 'titleTv'", TextView.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.videos_kategorien_favorite, "field 'favorite'", LinearLayout.class);
    target.favoriteIv = Utils.findRequiredViewAsType(source, R.id.videos_kategorien_favorite_iv, "field 'favoriteIv'", ImageView.class);
    target.favoriteTv = Utils.findRequiredViewAsType(source, R.id.videos_kategorien_sendungens_favorite, "field 'favoriteTv'", TextView.class);
    target.sw = Utils.findRequiredViewAsType(source, R.id.videos_kategorien_sendungens_sw, "field 'sw'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.videos_kategorien_sendungens_rv, "field 'rv'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosKategorienTeaserFragment target = this.target;
    // The target field marks the binding as live; a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be garbage-collected after the view is destroyed, and
    // makes update's progressBar check fail.
    target.titleTv = null;
    target.favorite = null;
    target.favoriteIv = null;
    target.favoriteTv = null;
    target.sw = null;
    target.rv = null;
    target.progressBar = null;
  }
}
