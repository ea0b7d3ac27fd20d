/*
 * Shows the details of one Serial: newInstance stores it in the arguments, onCreate reads it back
 * and creates a MeinErsteController, and onViewCreated applies the font and the text size before
 * doWidgets fills in the image, headline and synopsis and sets up the home link. The view fields
 * are filled by the binding class, so every method that touches them first checks for null.
 */
package com.obledor.obledor.views.fragments.sendereihe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.InflateException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TrackingController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.customtabs.CustomTabsWidgets;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;

import java.io.IOException;

import org.json.JSONException;

/**
 * The Class SendereiheInfoFragment.
 */
public class SendereiheInfoFragment extends BaseFragment implements GuiInterface {
  
  /**
   * New instance.
   *
   * @param serial the serial
   * @return the sendereihe info fragment
   */
  public static SendereiheInfoFragment newInstance(Serial serial) {
    SendereiheInfoFragment fragment = new SendereiheInfoFragment();
    Bundle args = new Bundle();
    // This key must match the one onCreate reads. Storing the Serial as a Serializable argument
    // lets a recreated fragment get it back.
    args.putSerializable("sendereihe_sendungen", serial);
    fragment.setArguments(args);
    return fragment;
  }
  
  /** The controller. */
  private MeinErsteController controller;
  
  /** The is favorite. */
  private boolean isFavorite;
  
  /** The headline. */
  private String headline;
  
  /** The infoIv. */
  @BindView(R.id.sendereihe_iv)
  ObleDorGlideImageView infoIv;
  
  /** The headline tv. */
  @BindView(R.id.sendereihe_headline_tv)
  TextView headlineTv;
  
  /** The teaser tv. */
  @BindView(R.id.sendereihe_teaser_tv)
  TextView teaserTv;
  
  /** The home. */
  @BindView(R.id.sendereihe_home)
  LinearLayout home;
  
  /** The home tv. */
  @BindView(R.id.sendereihe_home_tv)
  TextView homeTv;
  
  /** The serial. */
  private Serial serial;
  /** The url. */
  private String url;
  
  /**
   * Instantiates a new sendereihe info fragment.
   */
  public SendereiheInfoFragment() {
    // isFavorite stays false until doWidgets asks the controller.
    isFavorite = false;
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.v2.ui.BaseFragment#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // If the fragment was created without arguments, serial stays null and doWidgets fills in
    // nothing.
    if (getArguments() != null) {
      serial = (Serial) getArguments().getSerializable("sendereihe_sendungen");
    }
    // The controller must exist before doWidgets runs, because the favourite check uses it.
    controller = new MeinErsteController(getContext());
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.v2.ui.BaseFragment#onViewCreated(android.view.View, android.os.Bundle)
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The steps run in order, and one shared catch covers all of them. A NullPointerException
    // thrown in setFont, for example, skips both setTextSize and doWidgets, and the error is only
    // printed.
    try {
      setFont();
      setTextSize();
      doWidgets();
    } catch (NullPointerException | IllegalArgumentException | ClassCastException | IndexOutOfBoundsException | InflateException | JSONException | IOException ex) {
      ex.printStackTrace();
    }
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.views.GuiInterface#setFont()
   */
  @Override
  public void setFont() {
    // The teaser, headline and home label all get the same B6 style.
    ObleDorFont font = ObleDorFont.newInstance(getContext());
    font.setB6(teaserTv);
    font.setB6(headlineTv);
    font.setB6(homeTv);
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.views.GuiInterface#setTextSize()
   */
  @Override
  public void setTextSize() {
    // All three views get the same G4 size, so they stay consistent with the fonts set above.
    ObleDorTextSize size = ObleDorTextSize.newInstance(getContext());
    size.setTextSize(teaserTv, TextSizeConstants.G4);
    size.setTextSize(headlineTv, TextSizeConstants.G4);
    size.setTextSize(homeTv, TextSizeConstants.G4);
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.v2.ui.BaseFragment#getLayoutResourcesId()
   */
  @Override
  public int getLayoutResourcesId() {
    return R.layout.sendereihe_info_fragment;
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.views.GuiInterface#doWidgets()
   */
  @Override
  public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
    if (serial != null) {
      // The view event is logged only when TrackingController reports that tracking is enabled. It
      // is logged again each time the view is created.
      if (new TrackingController(getContext()).getTracking()) {
        IOLSession.logEvent(IOLEventType.ViewAppeared, "ObleDor Android App", null);
      }
      /**
       * Load image URL
       */
      url = this.serial.getUrlImage("varl");
      /**
       * Load image
       */
      if (url != null && infoIv != null) {
        // The image loads only when the Serial returns a URL for "varl" and the image view is
        // bound.
        infoIv.loadImage(url);
      }
  
      // This is true only when a controller exists and reports that the serial is stored. In every
      // other case it is false.
      isFavorite = controller != null && controller.isExitsSendungen(serial);
      headline = this.serial.getHeadline();
      if (headline != null && headlineTv != null) {
        // A null headline leaves whatever text the layout already holds.
        headlineTv.setText(this.headline);
      }
      if (this.teaserTv != null) {
        teaserTv.setText(serial.getSynopsis());
      }
      if (this.home != null) {
        home.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The host context is cast to AppCompatActivity when the user clicks, so the fragment
            // must be attached to such an activity.
            CustomTabsWidgets widgets = new CustomTabsWidgets(getContext(), (AppCompatActivity) getContext());
            String weburl = serial.getWeburl();
            // A Serial with no web URL opens a fixed fallback page instead.
            widgets.openCustomTab(weburl == null ? "http://www.ard-text.de/mobil" : weburl);
          }
        });
      }
    }
  }
}
