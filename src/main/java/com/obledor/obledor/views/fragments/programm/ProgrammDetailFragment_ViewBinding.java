/*
 * Wires the views of the programme detail layout into the fields of a ProgrammDetailFragment and
 * clears them again. The constructor looks up each view by id under the given root view and
 * assigns it straight into the fragment's package-visible fields, so the fragment can use them
 * only after this constructor has run. unbind nulls the same fields and may be called once. Every
 * lookup is required, so a layout missing any of these ids fails binding as a whole rather than
 * leaving one field null.
 */
package com.obledor.obledor.views.fragments.programm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ProgrammDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ProgrammDetailFragment target;

  /**
   * Must run on the main thread after the fragment's view is inflated; source is the inflated root
   * that every id below is searched in.
   */
  @UiThread
  public ProgrammDetailFragment_ViewBinding(ProgrammDetailFragment target, View source) {
    this.target = target;

    // Each required lookup finds the id under source and casts it to the given class. ButterKnife
    // throws an exception quoting the field description when the view is absent or of the wrong
    // type, so layout and field types must stay in step.
    target.programmDetailHeader = Utils.findRequiredViewAsType(source, R.id.programm_detail_header, "field 'programmDetailHeader'", FrameLayout.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'circularProgressBar'", CircularProgressBar.class);
    // Plain required lookup without a cast, so exoPlayerContainer is filled as a generic View.
    target.exoPlayerContainer = Utils.findRequiredView(source, R.id.exoPlayerContainerList, "field 'exoPlayerContainer'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.programm_detail_imageview, "field 'imageView'", ObleDorGlideImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.programm_detail_play_iv, "field 'playIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.programm_detail_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.jetztLive = Utils.findRequiredViewAsType(source, R.id.programm_detail_jetzt_live_textview, "field 'jetztLive'", TextView.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.programm_detail_headline_textview, "field 'headline'", TextView.class);
    target.mehrInfo = Utils.findRequiredViewAsType(source, R.id.programm_detail_mehr_info_textview, "field 'mehrInfo'", TextView.class);
    target.mehrIv = Utils.findRequiredViewAsType(source, R.id.programm_detail_info_inhalt_imageview, "field 'mehrIv'", ImageView.class);
    target.nochTv = Utils.findRequiredViewAsType(source, R.id.programm_detail_noch_textview, "field 'nochTv'", TextView.class);
    target.zurPlaylist = Utils.findRequiredViewAsType(source, R.id.programm_detail_zur_playlist_textview, "field 'zurPlaylist'", TextView.class);
    target.zurPlaylistIv = Utils.findRequiredViewAsType(source, R.id.programm_detail_zur_playlist_imageview, "field 'zurPlaylistIv'", ImageView.class);
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.programm_detail_info_end_date_textview, "field 'endDateTextView'", TextView.class);
    target.lassenTextView = Utils.findRequiredViewAsType(source, R.id.programm_detail_erinnern_lassen_textview, "field 'lassenTextView'", TextView.class);
    target.pushImageView = Utils.findRequiredViewAsType(source, R.id.programm_detail_push_imageview, "field 'pushImageView'", ImageView.class);
    target.inhaltContent = Utils.findRequiredViewAsType(source, R.id.programm_detail_info_inhalt_content, "field 'inhaltContent'", LinearLayout.class);
    target.mehrInfoWrapper = Utils.findRequiredViewAsType(source, R.id.programm_mehr_info_wrapper, "field 'mehrInfoWrapper'", RelativeLayout.class);
    target.zurInfoWrapper = Utils.findRequiredViewAsType(source, R.id.programm_zur_info_wrapper, "field 'zurInfoWrapper'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgrammDetailFragment target = this.target;
    // Guards against a double unbind: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the fragment no longer holds the destroyed view
    // hierarchy; reading any of these fields after unbind yields null.
    target.programmDetailHeader = null;
    target.circularProgressBar = null;
    target.exoPlayerContainer = null;
    target.imageView = null;
    target.playIv = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.jetztLive = null;
    target.headline = null;
    target.mehrInfo = null;
    target.mehrIv = null;
    target.nochTv = null;
    target.zurPlaylist = null;
    target.zurPlaylistIv = null;
    target.endDateTextView = null;
    target.lassenTextView = null;
    target.pushImageView = null;
    target.inhaltContent = null;
    target.mehrInfoWrapper = null;
    target.zurInfoWrapper = null;
  }
}
