/*
 * Shows one teaser's detail screen: a toolbar with back navigation, an image and one text block,
 * all built from an Entry. When the view is created, doWidgets renders an Entry restored from
 * saved state, or else asks TeaserDetailController to load the teaser by id and shows a spinner.
 * The result comes back through the Observer callback update, which reads the detail from
 * ObledorPersistence, stores its Entry and renders it. The entry field is shared state:
 * onSaveInstanceState saves it, doWidgets reuses it and the share menu item needs it.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TeaserDetailController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.TeaserDetail;
import com.obledor.obledor.utils.actions.ShareAction;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.helpers.ImageUrlHelper;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class TeaserZurFragment extends BackFragment implements GuiInterface, Observer {

    @BindView(R.id.zur_toolbar)
    Toolbar toolbar;

    @BindView(R.id.zur_iv)
    ObleDorGlideImageView imageView;

    @BindView(R.id.zur_content)
    LinearLayout content;

    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;

    /**
     * Created in onCreate. refreshData sends a request only when this exists and a Context is
     * attached.
     */
    private TeaserDetailController<TeaserZurFragment> controller;

    /**
     * Last Entry loaded, or null until it is restored or delivered by update. While it is null,
     * the share item does nothing.
     */
    private Entry entry;

    /**
     * Teaser id read from the "mehr_zur_id" argument. It is used only to build the detail URL when
     * no Entry was restored.
     */
    private String id;

    private View view;

    /**
     * Bundle key under which entry is stored as a Serializable across recreation.
     */
    private static final String ZUR_ENTRY = "zur-entry";

    /**
     * Extra gate for showProgress: the spinner shows only when both this flag and the requested
     * state are true.
     */
    private boolean isEnableShowing = true;

    public TeaserZurFragment() {
    }

    /**
     * Stores the id under "mehr_zur_id" in the arguments. onCreate reads it back from there,
     * including when the system recreates the fragment.
     */
    public static TeaserZurFragment newInstance(String id) {
        TeaserZurFragment zur = new TeaserZurFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mehr_zur_id", id);
        zur.setArguments(bundle);

        return zur;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            id = getArguments().getString("mehr_zur_id");
        }

        controller = new TeaserDetailController<>(getActivity(), this, false);

        // A restored Entry lets doWidgets render at once instead of loading it again.
        if (savedInstanceState != null) {
            entry = (Entry) savedInstanceState.getSerializable(ZUR_ENTRY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any of the listed exceptions while building widgets is printed and swallowed. A bad
        // payload then leaves the screen partly built instead of crashing it.
        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException | InflateException | ClassCastException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Turning the options menu on here is what makes onCreateOptionsMenu run for the detail
        // menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(ZUR_ENTRY, entry);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first removes items added by the host or other fragments, so only the detail
        // menu's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_detail_zur, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.das_share:
                // Without a loaded Entry the share tap is still consumed, because the method
                // returns true, but nothing happens.
                if (entry != null) {
                    ShareAction.showShareTeaser((Activity) getContext(), entry);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_zur_sendung;
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        // The null check covers calls made after the bindings were cleared.
        if (toolbar != null) {
            ToolbarHelper.setupToolbarBack((AppCompatActivity) getContext(), toolbar);
        }

        // Restored data renders without a request; otherwise the teaser is loaded by id.
        if (entry != null) {
            setup(entry);
        } else {
            refreshData(id);
        }
    }

    public void refreshData(String id) {
        // The URL is plain concatenation. An id of "42" sits between TEASER_DETAIL and BASE_FULL,
        // and a null id becomes the text "null".
        final String url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + id + UrlConfig.BASE_FULL;

        if (controller != null && getContext() != null) {
            controller.refresh(url);
        }

        // The spinner shows even when no request was sent. Only update hides it again.
        showProgress(true);
    }

    public void showProgress(boolean isShow) {
        if (progressBar != null) {
            progressBar.setVisibility(isShow && isEnableShowing ? View.VISIBLE : View.GONE);
        }
    }

    private void setup(Entry entry) {
        if (entry == null) return;
        // The Entry is changed in place to an empty related-content list before rendering. This
        // changed Entry is the one later saved and shared.
        entry.setRelatedContent(new ArrayList<>());

        if (content != null) {
            TextView tv = inhaltTv(entry);
            // Old views are removed before adding, so repeated setup calls (restore, then update)
            // do not stack text blocks.
            content.removeAllViews();
            content.addView(tv);
        }

        setupImage(entry);
    }

    /**
     * Builds a fresh TextView with the entry's inhaltStr text, B6 font, G7 size, light color and
     * extra line spacing. Returns null when entry is null or the fragment has no Context.
     */
    public TextView inhaltTv(Entry entry) {
        if (entry == null || getContext() == null) return null;

        TextView tv = new TextView(getContext());
        ObleDorFont.newInstance(getContext()).setB6(tv);
        ObleDorTextSize.newInstance(getContext()).setTextSize(tv, TextSizeConstants.G7);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLight));
        tv.setText(entry.inhaltStr());
        // Converts 5dp to pixels for the screen density, e.g. 15px at density 3.0. The multiplier
        // 1 keeps the normal line height.
        tv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);

        return tv;
    }

    private void setupImage(Entry entry) {
        if (entry == null || imageView == null) return;

        // ImageUrlHelper picks the URL, with 3 passed as is. A null result leaves the image view
        // untouched.
        String image = ImageUrlHelper.with(3).getUrl(entry);
        if (image != null) {
            imageView.loadImage(image);
        }
    }

    @Override
    public void update(Observable observable, Object data) {

        // The spinner is hidden before any early return, so it cannot stay visible when the result
        // is empty or the fragment is detached.
        showProgress(false);

        if (getActivity() == null || observable == null) return;

        // Assumes the notifying Observable is ObledorPersistence; any other type throws
        // ClassCastException.
        TeaserDetail td = ((ObledorPersistence) observable).getDetailTeaserVideo();
        if (td == null) return;

        // entry is overwritten even with null, which makes share do nothing again.
        entry = td.getEntry();
        if (entry != null) {
            setup(entry);
        }
    }

}
