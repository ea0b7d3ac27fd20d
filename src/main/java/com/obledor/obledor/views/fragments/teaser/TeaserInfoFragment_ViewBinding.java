/*
 * Binds the views of a TeaserInfoFragment's layout into that fragment's fields, and clears them
 * again, through the Butter Knife Unbinder contract. The constructor looks up each view id in the
 * given root view and writes the result straight into a field of the target fragment. unbind
 * releases the target and nulls the same fields. A binding object serves one view lifetime: it is
 * built once the view exists and unbound once, because a second unbind throws.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;
import com.obledor.obledor.widgets.tagview.TagView;

public class TeaserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; a null value marks that unbind has already run.
   */
  private TeaserInfoFragment target;

  /**
   * Must run on the UI thread, with source as the root of the fragment's inflated layout, before
   * the fragment code reads any of these fields.
   */
  @UiThread
  public TeaserInfoFragment_ViewBinding(TeaserInfoFragment target, View source) {
    // Kept so that unbind can reach the same fragment and clear the fields it filled here.
    this.target = target;

    // Each optional lookup leaves the field null when the layout has no view with that id, so
    // fragment code must null-check these fields. A view that exists but has another type still
    // fails, with the quoted field name in the error.
    target.inhaltWrapper = Utils.findOptionalViewAsType(source, R.id.teaser_info_inhalt_wrapper, "field 'inhaltWrapper'", LinearLayout.class);
    target.ratingBarWrapper = Utils.findOptionalViewAsType(source, R.id.teaser_detail_rating_wrapper, "field 'ratingBarWrapper'", LinearLayout.class);
    target.inhaltTextView = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_inhalt_textview, "field 'inhaltTextView'", TextView.class);
    target.ratingContentLayout = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_rating_content, "field 'ratingContentLayout'", LinearLayout.class);
    target.inhaltContentLayout = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_inhalt_content, "field 'inhaltContentLayout'", LinearLayout.class);
    target.inhaltImageView = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_inhalt_imageview, "field 'inhaltImageView'", ImageView.class);
    target.mehrLesenWrapper = Utils.findOptionalViewAsType(source, R.id.mehr_lesen_wrapper, "field 'mehrLesenWrapper'", LinearLayout.class);
    target.mehrLesenIv = Utils.findOptionalViewAsType(source, R.id.mehr_lesen_iv, "field 'mehrLesenIv'", ImageView.class);
    target.mehrLesenTv = Utils.findOptionalViewAsType(source, R.id.mehr_lesen_tv, "field 'mehrLesenTv'", TextView.class);
    target.sendetermineWrapper = Utils.findOptionalViewAsType(source, R.id.teaser_detail_sendetermine_wrapper, "field 'sendetermineWrapper'", LinearLayout.class);
    target.sendetermineTextView = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_sendetermine_textview, "field 'sendetermineTextView'", TextView.class);
    target.sendetermineContent = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_sendetermine_content, "field 'sendetermineContent'", LinearLayout.class);
    target.sendetermineImageView = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_sendetermine_imageview, "field 'sendetermineImageView'", ImageView.class);
    target.darstellerWrapper = Utils.findOptionalViewAsType(source, R.id.teaser_info_darsteller_wrapper, "field 'darstellerWrapper'", LinearLayout.class);
    target.darstellerTextView = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_darsteller_textview, "field 'darstellerTextView'", TextView.class);
    target.darstellerContent = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_darsteller_content, "field 'darstellerContent'", LinearLayout.class);
    target.darstellerImageView = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_darsteller_imageview, "field 'darstellerImageView'", ImageView.class);
    target.zurSendungsseiteTextView = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_zur_sendungsseite_textview, "field 'zurSendungsseiteTextView'", TextView.class);
    // The view under this id must be an ObleDorGlideImageView, not a plain ImageView, or the typed
    // lookup fails.
    target.zurSendungsseiteIv = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_zur_sendungsseite_iv, "field 'zurSendungsseiteIv'", ObleDorGlideImageView.class);
    target.tagView = Utils.findOptionalViewAsType(source, R.id.tag_group, "field 'tagView'", TagView.class);
    target.wrapperRight = Utils.findOptionalViewAsType(source, R.id.teaser_info_wrapper_right, "field 'wrapperRight'", LinearLayout.class);
    target.ratingIv = Utils.findOptionalViewAsType(source, R.id.teaser_detail_info_rating_imageview, "field 'ratingIv'", ImageView.class);
    target.ratingBarHeading = Utils.findOptionalViewAsType(source, R.id.rating_bar_heading, "field 'ratingBarHeading'", TextView.class);
    target.rateBar = Utils.findOptionalViewAsType(source, R.id.rate_bar, "field 'rateBar'", RatingBar.class);
    target.averageRating = Utils.findOptionalViewAsType(source, R.id.action_rating_bar, "field 'averageRating'", RatingBar.class);
    target.ratingBarButton = Utils.findOptionalViewAsType(source, R.id.submit_rating_button, "field 'ratingBarButton'", Button.class);
    // This is the only required lookup, so a layout without the rating_group id fails at binding
    // time instead of leaving the field null.
    target.ratingRadioGroup = Utils.findRequiredViewAsType(source, R.id.rating_group, "field 'ratingRadioGroup'", RadioGroup.class);
  }

  /**
   * Drops every view reference the constructor stored, so the fragment does not keep views alive
   * after its view is gone; subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeaserInfoFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the object no longer refers to the fragment even while the
    // fields below are being reset.
    this.target = null;

    // After this, every bound field reads null, including ratingRadioGroup, which was required
    // when binding.
    target.inhaltWrapper = null;
    target.ratingBarWrapper = null;
    target.inhaltTextView = null;
    target.ratingContentLayout = null;
    target.inhaltContentLayout = null;
    target.inhaltImageView = null;
    target.mehrLesenWrapper = null;
    target.mehrLesenIv = null;
    target.mehrLesenTv = null;
    target.sendetermineWrapper = null;
    target.sendetermineTextView = null;
    target.sendetermineContent = null;
    target.sendetermineImageView = null;
    target.darstellerWrapper = null;
    target.darstellerTextView = null;
    target.darstellerContent = null;
    target.darstellerImageView = null;
    target.zurSendungsseiteTextView = null;
    target.zurSendungsseiteIv = null;
    target.tagView = null;
    target.wrapperRight = null;
    target.ratingIv = null;
    target.ratingBarHeading = null;
    target.rateBar = null;
    target.averageRating = null;
    target.ratingBarButton = null;
    target.ratingRadioGroup = null;
  }
}
