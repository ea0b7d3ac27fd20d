/*
 * Shows a contact detail page whose text blocks come from a loaded teaser detail. onCreate reads
 * the id and title from the arguments and creates a controller, passing it this fragment.
 * onViewCreated styles the title, sets up the toolbar and asks the controller to load the detail
 * URL built from the id. When update is later called with an ObledorPersistence, setupView appends
 * one styled TextView per copy-text block to the content layout, then a closing line. A tracking
 * flag is kept across recreation in the saved state, and it gates the view-appeared event.
 */
package com.obledor.obledor.views.fragments.kontakt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.KontaktDetailController;
import com.obledor.obledor.controllers.TrackingController;
import com.obledor.obledor.objs.CopyText;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.TeaserDetail;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class KontaktFragment extends BaseFragment implements GuiInterface, Observer {

    private static final String TYPE_ENTER = "sprungmarke";

    /**
     * Copy-text type that setupView styles as a heading, with text size G4 and font B7. Every
     * other type gets body styling, with G7 and B6.
     */
    private static final String TYPE_H2 = "ueberschrifth2";

    @BindView(R.id.kontakt_contents)
    LinearLayout linearLayout;

    @BindView(R.id.das_toolbar)
    Toolbar toolbar;

    @BindView(R.id.das_title_tv)
    TextView titleTv;

    private String title;

    private String id;

    private KontaktDetailController controller;

    private ObleDorFont font;

    private ObleDorTextSize size;

    /**
     * Starts true on a fresh instance. On recreation it is restored from the saved state under
     * "tracking", together with the global tracking setting, and decides whether doWidgets logs
     * the view event.
     */
    private boolean isTracking = true;

    /**
     * The argument keys "kontakt-id" and "kontakt-title" must match the keys that onCreate reads
     * back.
     */
    public static KontaktFragment newInstance(String kontaktId, String kontaktTitle) {
        KontaktFragment kontaktFragment = new KontaktFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kontakt-id", kontaktId);
        bundle.putString("kontakt-title", kontaktTitle);
        kontaktFragment.setArguments(bundle);
        return kontaktFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("fragment name ", this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments, id and title stay null. A null title makes doWidgets skip the
        // tracking event.
        if(getArguments() != null){
            id = getArguments().getString("kontakt-id");
            title = getArguments().getString("kontakt-title");
        }

        // The font and size helpers created here are null-checked before each use in setFont,
        // setTextSize and setupView.
        controller = new KontaktDetailController(getContext(), this);
        font = ObleDorFont.newInstance(getContext());
        size = ObleDorTextSize.newInstance(getContext());
        // savedInstanceState is non-null only on recreation, so a first creation keeps the default
        // isTracking of true.
        if (savedInstanceState != null) {

            isTracking = savedInstanceState.getBoolean("tracking");

        }

    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.kontakt_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any of the listed exceptions is printed and swallowed. A throw stops the remaining
        // steps, so if setFont fails, neither the toolbar setup nor the content load runs.
        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IndexOutOfBoundsException
                | IllegalArgumentException | InflateException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The marker entry is written before super so that the saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // Stored under the same "tracking" key that onCreate reads back.
            outState.putBoolean("tracking", isTracking);
        }

    }

    @Override
    public void setFont() {
        if (this.font != null) {
            this.font.setB6(titleTv);
        }

    }

    @Override
    public void setTextSize() {
        if (size != null) {
            size.setTextSize(titleTv, TextSizeConstants.G3);
        }


    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException,
            IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        // The cast assumes the host context is an AppCompatActivity; otherwise it throws a
        // ClassCastException, which onViewCreated catches.
        if(toolbar != null) {
            ToolbarHelper.setupToolbar((AppCompatActivity) getContext(), toolbar, titleTv, title);
        }
        // The URL is the live base, then the teaser detail path, then the contact id, then the
        // full suffix, joined in that order.
        String url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + id + UrlConfig.BASE_FULL;
        // Nothing is drawn here; the content appears only when update is called and finds a
        // contact detail.
        controller.refresh(url);

        // The event is logged only when a title is present, the global tracking setting is on and
        // isTracking is set; all three must hold.
        if (title != null) {
            if (new TrackingController(getContext()).getTracking()) {
                if (isTracking) {
                    IOLSession.logEvent(IOLEventType.ViewAppeared, "ObleDor Android App", null);
                }
            }

        }

    }


    /**
     * Views are only appended and the layout is not cleared here, so each call adds a full set.
     * For example, three copy-text blocks give four new TextViews: one per block plus the closing
     * line.
     */
    @SuppressLint("SetTextI18n")
    private void setupView(Entry entry) {
        // Skipped while the fragment is detached, since getContext and the color lookup need a
        // host.
        if(entry != null && getActivity() != null) {
            List<CopyText> copyText = entry.getCopytext();
            if(copyText.size() > 0) {
                for (int i = 0; i < copyText.size(); i++) {
                    CopyText text = copyText.get(i);
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLight));
                    // The trailing newline puts a blank line between consecutive blocks.
                    textView.setText(text.getText() + "\n");
                    String type = text.getType();
                    if(type.equals(TYPE_H2)) {
                        if(size != null) {
                            size.setTextSize(textView, TextSizeConstants.G4);
                        }
                        if(font != null) {
                            font.setB7(textView);
                        }
                    }else {
                        if(size != null) {
                            size.setTextSize(textView, TextSizeConstants.G7);
                        }
                        if(font != null) {
                            font.setB6(textView);
                        }
                    }
                    linearLayout.addView(textView);
                }
            }
            // The closing line is added even when the copy-text list is empty, so a non-null entry
            // always yields at least one view.
            TextView textView = new TextView(getContext());
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLight));
            String text = "\n\nVersion: 3.9.0";
            textView.setText(text);
            linearLayout.addView(textView);
        }
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public void update(Observable o, Object arg) {

        // Returns before touching views when the fragment is no longer attached to an activity.
        if(getActivity() == null)
            return;
        // linearLayout is null before the views are bound and after they are unbound, so updates
        // at those times are ignored.
        if(o != null && linearLayout != null) {
            // The observed object must be a ObledorPersistence, or the cast throws.
            TeaserDetail detail = ((ObledorPersistence) o).getDetailKontakt();
            // If the persistence holds no contact detail yet, nothing is drawn.
            if(detail != null) {
                setupView(detail.getEntry());
            }
        }

    }



}
