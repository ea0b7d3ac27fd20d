/*
 * Shows a list of images as full pages the user swipes through. onCreate reads a start position
 * and an ImageBO from the launching intent and takes its image list. doWidgets then builds one
 * TeaserImageFragment per image into an ObledorAdapterPager, attaches it to the bound ViewPager
 * and jumps to the requested page. Each fragment's exit callback closes the activity, and later
 * page selections are reported to the screen tracker.
 */
package com.obledor.obledor.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.bos.ImageBO;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.adapters.pagers.ObledorAdapterPager;
import com.obledor.obledor.views.fragments.teaser.TeaserImageFragment;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class GalleryActivity extends BaseActivity
    implements GuiInterface, ViewPager.OnPageChangeListener {

    @BindView(R.id.das_view_pager)
    ViewPager viewPager;

    /**
     * Index of the page to open first, 0 when the intent lacks the extra; ViewPager clamps an
     * out-of-range index to the first or last page.
     */
    private int posImage;

    private ImageBO imageBO;

    /**
     * Stays null when no ImageBO arrived; doWidgets then throws a NullPointerException on
     * images.size(), which onCreate catches, leaving the pager without an adapter.
     */
    private List<Image> images;

    private ObledorAdapterPager adapter;

    private String id;

    private String serial;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourcesId());
        ButterKnife.bind(this);

        final Intent intent = getIntent();
        if (intent != null) {

            // default position wenn nicht gefunden wurde
            posImage = intent.getIntExtra("gallery-image-pos", 0);
            imageBO = (ImageBO) intent.getSerializableExtra("gallery-image-bo");
            serial = intent.getStringExtra("gallery-image-serial");
            id = intent.getStringExtra("gallery-image-entry_id");
        }

        if (imageBO != null){
            images = imageBO.getImages();
        }

        // Any of these exceptions is only logged, so the activity stays open with whatever part of
        // the pager was already set up.
        try {
            doWidgets();
        } catch (final IOException | JSONException | NullPointerException
            | IndexOutOfBoundsException | IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException,
        IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        adapter = new ObledorAdapterPager(getSupportFragmentManager());
        int size = images.size();

        if (images.isEmpty()){
            return;
        }

        if (viewPager == null){
            return;
        }

        for (int i = 0; i < size; i++) {
            TeaserImageFragment teaserImageFragment = TeaserImageFragment
                    .newInstance(images.get(i));

            // Closing from any page finishes the whole gallery activity, not just that fragment.
            teaserImageFragment.setmListener(new TeaserImageFragment.TeaserImageFragmentListener() {
                @Override
                public void exitListener() {
                    finish();
                }
            });

            adapter.addFragment(teaserImageFragment, images.get(i).getId());

        }

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(posImage, true);
        // Registered after setCurrentItem, so the jump to posImage is not reported to
        // onPageSelected; only later page changes are tracked.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
        final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {

        // The screen name is the page title with the position appended, so title "T" at position 2
        // gives "T2".
        getTracker().trackScreen(adapter.getPageTitle(position).toString() + position);

    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_image_gallery_activity;
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }
}
