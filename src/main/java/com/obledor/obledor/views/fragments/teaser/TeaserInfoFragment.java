/*
 * Builds the info tab of a teaser detail screen from one Entry passed in the fragment arguments:
 * collapsible sections for the description, broadcast dates, cast tables and rating, a tag cloud,
 * and a link to the series page. onCreate restores the Entry and creates a SerialController that
 * reports back to this fragment. onViewCreated creates the RatingView, styles the views, then
 * fills every section and sets which ones start open. The series image arrives later:
 * refreshSerial asks the controller to load the series, and update loads the image when the
 * "serial" notification comes in. Section headers toggle their content with ExpandAnimation and
 * swap the arrow icon, while tag and series clicks go to the hosting MainActivity.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.SerialController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.DynamicTable;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.ReplayMap;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.utils.PushUtils;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.UiConstants;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.dialogs.DialogBase;
import com.obledor.obledor.views.fragments.teaser.helper.DarstellerContent;
import com.obledor.obledor.views.fragments.teaser.helper.InhaltContent;
import com.obledor.obledor.views.fragments.teaser.helper.SendetermineContent;
import com.obledor.obledor.views.fragments.teaser.rating.RatingView;
import com.obledor.obledor.views.listeners.OnShowSendereiheListener;
import com.obledor.obledor.views.listeners.OnShowSucheTag;
import com.obledor.obledor.widgets.animation.ExpandAnimation;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;
import com.obledor.obledor.widgets.tagview.Tag;
import com.obledor.obledor.widgets.tagview.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * it is used in the teaser detail page.
 */
public class TeaserInfoFragment extends BaseFragment implements GuiInterface, Observer, RatingView.OnRatingCollapseListener {

  private String documentType = "obledor-nt:video";
  private View view;
  private Entry entry;

  /**
   * Set to true only when the reader taps the read-more control, which shows the full description;
   * nothing in this class sets it back to false.
   */
  private boolean isMaxLine = false;

  //Inhalt
  @Nullable @BindView(R.id.teaser_detail_info_inhalt_content) LinearLayout inhaltContentLayout;
  @Nullable @BindView(R.id.teaser_detail_info_inhalt_imageview) ImageView inhaltImageView;
  @Nullable @BindView(R.id.teaser_detail_info_inhalt_textview) TextView inhaltTextView;

  @Nullable @BindView(R.id.teaser_info_inhalt_wrapper) LinearLayout inhaltWrapper;
  @Nullable @BindView(R.id.mehr_lesen_wrapper) LinearLayout mehrLesenWrapper;
  @Nullable @BindView(R.id.mehr_lesen_tv) TextView mehrLesenTv;
  @Nullable @BindView(R.id.mehr_lesen_iv) ImageView mehrLesenIv;
  /**
   * A new instance is created each time setupInhalt runs. The read-more click handler reads this
   * field, so it always acts on the most recently built description view.
   */
  private InhaltContent inhaltContent = null;

  //Bewertung
  @Nullable @BindView(R.id.teaser_detail_info_rating_content) LinearLayout ratingContentLayout;
  @Nullable @BindView(R.id.teaser_detail_info_rating_imageview) ImageView ratingIv;

  //Sendetermine
  @Nullable @BindView(R.id.teaser_detail_info_sendetermine_content) LinearLayout sendetermineContent;
  @Nullable @BindView(R.id.teaser_detail_info_sendetermine_imageview) ImageView sendetermineImageView;
  @Nullable @BindView(R.id.teaser_detail_info_sendetermine_textview) TextView sendetermineTextView;

  @Nullable @BindView(R.id.teaser_detail_sendetermine_wrapper) LinearLayout sendetermineWrapper;

  //Darsteller
  @Nullable @BindView(R.id.teaser_detail_info_darsteller_content) LinearLayout darstellerContent;
  @Nullable @BindView(R.id.teaser_detail_info_darsteller_imageview) ImageView darstellerImageView;
  @Nullable @BindView(R.id.teaser_detail_info_darsteller_textview) TextView darstellerTextView;

  @Nullable @BindView(R.id.teaser_info_darsteller_wrapper) LinearLayout darstellerWrapper;

  //Rating
  @Nullable @BindView(R.id.teaser_detail_rating_wrapper) LinearLayout ratingBarWrapper;
  @Nullable @BindView(R.id.rate_bar) RatingBar rateBar;
  @BindView(R.id.rating_group) RadioGroup ratingRadioGroup;
  @Nullable @BindView(R.id.action_rating_bar) RatingBar averageRating;
  @Nullable @BindView(R.id.submit_rating_button) Button ratingBarButton;
  @Nullable @BindView(R.id.rating_bar_heading) TextView ratingBarHeading;
  /**
   * Created in onViewCreated before doWidgets runs, because setupView hands the Entry to it. It is
   * released again in onDestroyView.
   */
  private RatingView ratingView;

  //Sendereihe
  @Nullable @BindView(R.id.teaser_info_wrapper_right) LinearLayout wrapperRight;
  @Nullable @BindView(R.id.teaser_detail_info_zur_sendungsseite_textview) TextView zurSendungsseiteTextView;
  @Nullable @BindView(R.id.teaser_detail_info_zur_sendungsseite_iv) ObleDorGlideImageView zurSendungsseiteIv;
  /**
   * Created in onCreate with this fragment as its target, so serial loads started by refreshSerial
   * are reported through update.
   */
  private SerialController<TeaserInfoFragment> serialController;
  private String externalId;

  //TagView
  @Nullable @BindView(R.id.tag_group) TagView tagView;

  /**
   * Both listeners are filled in onAttach from the hosting MainActivity. The click handlers check
   * them for null, so clicks do nothing while they are unset.
   */
  private OnShowSendereiheListener showSendereihe;
  private OnShowSucheTag showSucheTag;

  /**
   * returns a {@link TeaserInfoFragment} with @param entry.
   */
  public static TeaserInfoFragment newInstance(Entry entry){
    TeaserInfoFragment fragment = new TeaserInfoFragment();
    Bundle args = new Bundle();
    // Empties the related content on the caller's own Entry before it is serialized. The caller's
    // object changes too, and the bundle carries no related items.
    entry.setRelatedContent(new ArrayList<>());
    // The key "info-entry" must match the one read back in onCreate.
    args.putSerializable("info-entry", entry);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The same MainActivity serves as both the series listener and the tag-search listener, so it
    // must implement both interfaces. A context that is not an Activity leaves both fields null.
    if (context instanceof Activity) {
      MainActivity main = (MainActivity) context;
      try {
        this.showSendereihe = main;
        this.showSucheTag = main;
      } catch (NullPointerException e) {
        Log.e(getClass().getName(), e.getMessage());
      } catch (ClassCastException e) {
        Log.e(getClass().getName(), e.getMessage());
      }
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // With no arguments the entry stays null, and setupView then builds no section content.
      this.entry = (Entry) getArguments().getSerializable("info-entry");
    }
    // Must exist before onViewCreated, because setupView calls refreshSerial, which uses this
    // controller.
    serialController = new SerialController<>(getContext(), this);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Built before doWidgets so that setupView can pass the Entry to it when the entry is
    // rateable.
    ratingView = new RatingView(this, averageRating, rateBar, ratingRadioGroup, ratingBarButton);
    // Steps run in order: fonts, arrow tint, text sizes, then data. Any of the listed exceptions
    // stops the remaining steps. For example, a failure in setTextSize means doWidgets never runs
    // and the sections stay empty, with only a stack trace printed.
    try {
      setFont();
      setColorImageExpanding();
      setTextSize();
      doWidgets();
    } catch (NullPointerException |
        IndexOutOfBoundsException |
        IllegalArgumentException |
        InflateException |
        ClassCastException e) {
      e.printStackTrace();
    }
  }

  @Override public void onDestroyView() {
    // Releases the rating helper while its bound views still exist, before the base class tears
    // the view down.
    ratingView.onDestroy();
    super.onDestroyView();
  }

  @Override
  public int getLayoutResourcesId() {
    return R.layout.teaser_info_fragment;
  }

  /**
   * sets the fonts of the views, which have text.
   */
  @Override public void setFont() {
    ObleDorFont font = ObleDorFont.newInstance(getContext());
    // Applies the same B6 font to every section heading and to the read-more label.
    font.setB6(darstellerTextView);
    font.setB6(inhaltTextView);
    font.setB6(sendetermineTextView);
    font.setB6(ratingBarHeading);
    font.setB6(zurSendungsseiteTextView);
    font.setB6(mehrLesenTv);
  }

  /**
   * sets the text size of the view.
   */
  @Override public void setTextSize() {
    ObleDorTextSize size = ObleDorTextSize.newInstance(getContext());
    // Uses the single size constant G4 for all headings and the read-more label, so they scale
    // together.
    size.setTextSize(darstellerTextView, TextSizeConstants.G4);
    size.setTextSize(inhaltTextView, TextSizeConstants.G4);
    size.setTextSize(mehrLesenTv, TextSizeConstants.G4);
    size.setTextSize(sendetermineTextView, TextSizeConstants.G4);
    size.setTextSize(ratingBarHeading, TextSizeConstants.G4);
    size.setTextSize(zurSendungsseiteTextView, TextSizeConstants.G4);
  }

  /**
   * init helper view.
   */
  private void uiHelper() {
    // Sets the starting state after setupView has filled the sections: the description is open
    // with an up arrow, and rating, dates and cast are closed with down arrows. Only the content
    // layouts and icons change here. Wrappers that setupView hid for empty sections stay hidden.
    if (inhaltContentLayout != null) {
      inhaltContentLayout.setVisibility(View.VISIBLE);
    }
    if (inhaltImageView != null) {
      inhaltImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
    }
    if (ratingContentLayout != null) {
      ratingContentLayout.setVisibility(View.GONE);
    }
    if (ratingIv != null) {
      ratingIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
    }
    if (sendetermineContent != null) {
      sendetermineContent.setVisibility(View.GONE);
    }
    if (sendetermineImageView != null) {
      sendetermineImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
    }
    if (darstellerContent != null) {
      darstellerContent.setVisibility(View.GONE);
    }
    if (darstellerImageView != null) {
      darstellerImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
    }
  }

  /**
   * init views
   */
  @Override public void doWidgets() {
    // Data goes in first, then uiHelper sets the open or closed state. uiHelper's visibility
    // choices therefore win over anything setupView left on the content layouts.
    setupView(entry);
    uiHelper();
  }

  /**
   * sets the data into the view.
   *
   * @param entry {@link Entry}.
   */
  @SuppressLint("SetTextI18n")
  public void setupView(Entry entry) {
    final Entry localEntry = entry;
    // With a null entry nothing is bound, so no click listeners, tags or series image are set up.
    if (localEntry != null) {
      if (ratingBarWrapper != null) {
        // A non-rateable entry hides both the rating wrapper and its content. Otherwise the
        // RatingView gets the entry and handles the rating UI itself.
        if (entry.isRateable() == false) {
          ratingBarWrapper.setVisibility(View.GONE);
          ratingContentLayout.setVisibility(View.GONE);
        } else {
          ratingView.setEntryData(entry);
        }
      }
      // Starts loading the series for this entry's serial program id. refreshSerial returns at
      // once when the id is null.
      refreshSerial(localEntry.getSerialProgramm());

      if (zurSendungsseiteTextView != null)
        zurSendungsseiteTextView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // The serial program id is read again at click time, so the series text and image both
            // open the same series, and a null id makes the click do nothing.
            if (showSendereihe != null && localEntry.getSerialProgramm() != null)
              showSendereihe.onShowSendereiheListener(localEntry.getSerialProgramm());
          }
        });
      if (zurSendungsseiteIv != null) {
        zurSendungsseiteIv.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (showSendereihe != null && localEntry.getSerialProgramm() != null)
              showSendereihe.onShowSendereiheListener(localEntry.getSerialProgramm());
          }
        });
      }

      setupInhalt(entry);
      sendetermine(entry);
      darsteller(entry);

      // Each tag-cloud word becomes one tag with a rounded corner radius from margin15 and fixed
      // background and text colors. Tags are not deletable, so the delete indicator color is never
      // seen.
      List<String> words = entry.getWordsForTagCloud();
      if (tagView != null) {
        List<Tag> tagList = new ArrayList<>();
        for (String word : words) {
          final Tag tag = new Tag(word);
          tag.radius = getResources().getDimension(R.dimen.margin15);
          tag.layoutColor = Color.parseColor("#e9e9e9");
          tag.tagTextColor = Color.parseColor("#333333");
          tag.deleteIndicatorColor = Color.parseColor("#333333");
          tag.isDeletable = false;

          tagList.add(tag);
        }

        // addTags receives the whole list at once. A tap passes the tag's text to the search
        // listener, which runs only if the host was attached.
        tagView.addTags(tagList);
        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
          @Override public void onTagClick(Tag tag, int position) {
            if (showSucheTag != null)
              showSucheTag.onShowSucheTag(tag.text);
          }
        });
      }

    }
  }

  /**
   * setup content data for inhalt section.
   *
   * @param entry is {@link Entry}
   */
  private void setupInhalt(final Entry entry) {
    if (entry == null) {
      return;
    }

    // Rating toggling is wired here rather than in the rating section: both the rating arrow and
    // the rating heading open and close ratingContentLayout.
    if (ratingIv != null)
      ratingIv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          expandOrCollapseView(ratingContentLayout, ratingIv);
        }
      });
    if (inhaltContentLayout != null) {
      // Clears earlier children so that calling setupView again does not stack a second
      // description view.
      inhaltContentLayout.removeAllViews();
      inhaltContent = new InhaltContent(getContext(), mehrLesenWrapper);
      inhaltContent.setContent(entry);
      // The description starts cut to TEASER_INFO_FRAGMENT_MAX_LINES. Read-more switches to
      // Integer.MAX_VALUE, which in effect removes the limit, and hides its own wrapper, so the
      // text cannot be shortened again.
      inhaltContent.setLine(UiConstants.TEASER_INFO_FRAGMENT_MAX_LINES);
      if (mehrLesenWrapper != null) {
        mehrLesenWrapper.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            inhaltContent.setLine(Integer.MAX_VALUE);
            isMaxLine = true;
            mehrLesenWrapper.setVisibility(View.GONE);
          }
        });
      }
      inhaltContentLayout.addView(inhaltContent);
      // When InhaltContent reports no content, the whole description section, heading included, is
      // hidden.
      if (inhaltContent.isNull()) {
        if (inhaltWrapper != null) {
          inhaltWrapper.setVisibility(View.GONE);
        }
      }
    }
    if (ratingBarHeading != null) {
      ratingBarHeading.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          expandOrCollapseView(ratingContentLayout, ratingIv);
        }
      });
    }
    // The arrow uses expandingInhalt and the heading uses expandOrCollapseView. Both have the same
    // toggle behavior on the description content.
    if (inhaltImageView != null) {
      inhaltImageView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          expandingInhalt(inhaltContentLayout, inhaltImageView);
        }
      });
    }
    if (inhaltTextView != null) {
      inhaltTextView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          expandOrCollapseView(inhaltContentLayout, inhaltImageView);
        }
      });
    }
  }

  /**
   * expands or collapsed an inhalt view.
   *
   * @param view      {@link View}
   * @param imageView {@link ImageView}
   */
  private void expandingInhalt(View view, ImageView imageView) {
    // Only GONE counts as closed. VISIBLE or INVISIBLE content is collapsed, and the arrow turns
    // down.
    if (view.getVisibility() == View.GONE) {
      ExpandAnimation.expand(view);
      if (imageView != null) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
      }
    } else {
      ExpandAnimation.collapse(view);
      if (imageView != null) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
      }
    }
  }

  /**
   * Called back by RatingView through OnRatingCollapseListener. The rating section closes only
   * when its arrow is bound.
   */
  @Override public void collapseRating() {
    if (ratingIv != null)
      collapseViewIfOpen(ratingContentLayout, ratingIv);
  }

  private void collapseViewIfOpen(View view, ImageView imageView) {
    // Acts only on an open view, so calling this on an already closed section starts no animation
    // and leaves the arrow as it is.
    if (view.getVisibility() != View.GONE) {
      ExpandAnimation.collapse(view);
      if (imageView != null) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
      }
    }
  }

  /**
   * expand or collapse a view.
   *
   * @param v         {@link View}
   * @param imageView {@link ImageView}
   */
  private void expandOrCollapseView(View v, ImageView imageView) {
    // Shared toggle for the rating, description, dates and cast sections. A GONE view is expanded
    // with an up arrow, and anything else is collapsed with a down arrow.
    if (v.getVisibility() == View.GONE) {
      ExpandAnimation.expand(v);
      if (imageView != null) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
      }
    } else {
      ExpandAnimation.collapse(v);
      if (imageView != null) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
      }
    }
  }

  /**
   * sets the daten for section "Sendetermine".
   *
   * @param entry {@link Entry}
   */
  @SuppressLint({ "SetTextI18n", "InflateParams" })
  private void sendetermine(final Entry entry) {
    if (entry == null) {
      return;
    }

    if (sendetermineContent != null)
      sendetermineContent.removeAllViews();
    // Each ReplayMap becomes one row. Tapping a row opens a confirm dialog. OK asks PushUtils to
    // set up a push notice for that broadcast and then closes the dialog, and the callback sets
    // the row's push icon from isPush. Cancel only closes the dialog.
    List<ReplayMap> list = entry.getReplayMaps();
    final int size = list.size();

    if (size > 0) {
      for (int i = 0; i < size; i++) {

        final ReplayMap map = list.get(i);

        // The row, the map and the entry are final locals so that the nested click listeners for
        // this loop pass capture this row's own values.
        final SendetermineContent viewSendetermine = new SendetermineContent(getContext(), map, entry);
        sendetermineContent.addView(viewSendetermine);

        viewSendetermine.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            final DialogBase dialogBase = new DialogBase(getContext());

            dialogBase.show();
            dialogBase.setContentTv(R.string.push_notify);

            dialogBase.setOkClick(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                PushUtils.pushTeaserSendetermine(entry, map, getContext(), new PushUtils.PushListener() {
                  @Override public void onPush(boolean isPush) {
                    viewSendetermine.setIconPush(isPush);
                  }
                });
                dialogBase.dismiss();
              }
            });
            dialogBase.setCancelClick(new View.OnClickListener() {
              @Override public void onClick(View view) {
                dialogBase.dismiss();
              }
            });
          }
        });
      }
    } else {
      // With no broadcast dates the whole section is hidden. The header toggles below are still
      // wired up.
      if (sendetermineWrapper != null)
        sendetermineWrapper.setVisibility(View.GONE);
    }

    if (sendetermineImageView != null)
      sendetermineImageView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          expandOrCollapseView(sendetermineContent, sendetermineImageView);
        }
      });
    if (sendetermineTextView != null)
      sendetermineTextView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          expandOrCollapseView(sendetermineContent, sendetermineImageView);
        }
      });
  }

  /**
   * sets the data for the section "Darsteller".
   *
   * @param entry {@link Entry}
   */
  private void darsteller(Entry entry) {
    if (entry == null || darstellerContent == null) {
      return;
    }

    darstellerContent.removeAllViews();
    // Each DynamicTable becomes one cast row. The header click listeners are installed only when
    // at least one table exists.
    List<DynamicTable> list = entry.getDynamicTables();
    if (list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        DynamicTable dynamicTable = list.get(i);
        DarstellerContent view = new DarstellerContent(getContext(), dynamicTable);
        darstellerContent.addView(view);
        if (darstellerImageView != null)
          darstellerImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              expandOrCollapseView(darstellerContent, darstellerImageView);
            }
          });
        if (darstellerTextView != null)
          darstellerTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              expandOrCollapseView(darstellerContent, darstellerImageView);
            }
          });
      }
    } else {
      // With no tables the whole cast section, heading included, is hidden.
      if (darstellerWrapper != null)
        darstellerWrapper.setVisibility(View.GONE);
    }
  }

  /**
   * sets the color for the images of the expanding sections.
   */
  private void setColorImageExpanding() {
    // Tints every section arrow and the read-more icon with one fixed color. Drawables swapped in
    // later by the toggles keep this tint, because the filter belongs to the ImageView.
    if (ratingIv != null)
      ratingIv.setColorFilter(Color.parseColor("#aeaeae"));
    if (inhaltImageView != null)
      inhaltImageView.setColorFilter(Color.parseColor("#aeaeae"));
    if (darstellerImageView != null)
      darstellerImageView.setColorFilter(Color.parseColor("#aeaeae"));
    if (sendetermineImageView != null)
      sendetermineImageView.setColorFilter(Color.parseColor("#aeaeae"));
    if (mehrLesenIv != null)
      mehrLesenIv.setColorFilter(Color.parseColor("#aeaeae"));
  }

  /**
   * sets data in the fields.
   *
   * @param serial is {@link Serial}
   */
  private void setupZurSendungsseite(Serial serial) {
    if (serial == null) {
      return;
    }

    if (zurSendungsseiteIv != null) {
      // Requests the image variant named "varm". When the serial has no such URL, the image view
      // keeps whatever it showed before.
      String img = serial.getUrlImage("varm");
      if (img != null) {
        zurSendungsseiteIv.loadImage(img);
      }
    }
  }

  /**
   * refreshes the serial for the given series id.
   */
  public void refreshSerial(String url) {
    if (url == null) {
      return;
    }
    // Builds the request URL as BASE_LIVE + SERIAL + id + BASE_END_URL. For example, the id "42"
    // is placed between SERIAL and BASE_END_URL. The result arrives through update, not as a
    // return value.
    url = UrlConfig.BASE_LIVE + UrlConfig.SERIAL + url + UrlConfig.BASE_END_URL;
    serialController.refresh(url);
  }

  /**
   * Updates that arrive after the fragment has left its activity are dropped. Only the "serial"
   * notification is handled, and the observable is cast to ObledorPersistence without a type
   * check.
   */
  @Override public void update(Observable observable, Object o) {
    if (observable != null && o != null && getActivity() != null) {
      ObledorPersistence jsonObserver = (ObledorPersistence) observable;
      // The serial is read from the persistence object when the notification arrives. If getSerial
      // returns null, setupZurSendungsseite returns without changing the image.
      if (o.equals("serial"))
        setupZurSendungsseite(jsonObserver.getSerial());
    }
  }
}
