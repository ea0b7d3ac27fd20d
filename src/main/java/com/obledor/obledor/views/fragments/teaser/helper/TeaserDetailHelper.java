/*
 * Builds the tab list of a teaser detail pager from an Entry and keeps the related lists that the
 * tabs belong to. Both setup methods clear the pager, optionally add info and comment tabs, then
 * sort the entry's related content by type into segments, more videos, similar videos, an image
 * gallery and additional links. Each group adds its tab only when it has content. The segment,
 * more-video and similar-video lists, plus one list per link tab in zurContent, stay on the helper
 * and are exposed through the getters. loadImage shows an age-rating image or the entry's own
 * image.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.RelatedContent;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.objs.bos.ImageBO;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.views.adapters.pagers.TeaserDetailAdapterPager;
import com.obledor.obledor.views.fragments.teaser.TeaserBilderFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserInfoFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserKommentareFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserMehrVideosFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserMerhZurSendungFragment;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.util.ArrayList;
import java.util.List;

public class TeaserDetailHelper {
    /**
     * These type strings are compared against RelatedContent.getType() in a string switch, so the
     * match is exact and case-sensitive.
     */
    private static final String ADD_LINKS = "additionalLinks";
    private static final String ADD_VIDEO = "additionalVideos";
    public static final String SEGMENTS = "segments";
    private static final String SIMILAR_VIDEO = "similarVideos";
    /**
     * A link whose title equals this exactly gets a video-list tab instead of a link tab.
     */
    private static final String VIDEOS = "Videos";

    private static final int VIDEOS_RES = R.string.videos_rlt;
    private static final int SEGMENT_RES = R.string.segments;
    private static final int INFO = R.string.info;
    public static final int KOMMENTARE = R.string.kommentare;
    private static final int BILDER = R.string.bilder;
    private static final int MEHR_VIDEOS = R.string.mehr_videos;
    private static final int MEHR_ZUR_SENDUNG = R.string.mehr_zur_sendung;
    private static final int AHNLICHE_VIDEOS = R.string.ahnliche_video;


    private static final String IMAGE_GALLERIES = "imageGalleries";

    /**
     * Each of these is set only when its list is non-empty; a later setup call without that list
     * leaves the earlier value in place.
     */
    private EntryBO relatedContent;
    private EntryBO segmentsContent;
    private EntryBO moreContent;
    /**
     * Holds one EntryBO per link tab, appended in tab order. Each tab gets size()-1 as its index,
     * and the list is not cleared between setup calls.
     */
    private List<EntryBO> zurContent = new ArrayList<>();

    private Context context;

    public TeaserDetailHelper(@NonNull Context context) {
        this.context = context;
    }

    public EntryBO getMoreContent() {
        return moreContent;
    }

    public EntryBO getRelatedContent() {
        return relatedContent;
    }

    /**
     * Returns the list of the additional link whose tab got this index, or null before that tab
     * was set up.
     */
    public EntryBO getZurContent(int index) {
        // A negative index still reaches get and throws IndexOutOfBoundsException.
        return index < zurContent.size() ? zurContent.get(index) : null;
    }

    public EntryBO getSegmentsContent() {
        return segmentsContent;
    }

    /**
     * Adds tabs in a fixed order: info, comments if commentable, segments, more videos, similar
     * videos, images, then one tab per link. The pager is notified once at the end; a null
     * context, entry or pager leaves the pager untouched.
     */
    public void setupAdapterTeaser(Entry entry, TeaserDetailAdapterPager teaserDetailAdapterPager) {
        if (context == null || entry == null || teaserDetailAdapterPager == null) {
            return;
        }

        teaserDetailAdapterPager.cleanFragment();
        teaserDetailAdapterPager.cleanTitle();

        // eins drin weil info immer da
        setupInfoTab(entry, teaserDetailAdapterPager);

        if (entry.isCommentable()) {
            setupKommentareTab(entry, teaserDetailAdapterPager);
        }

        setUpRelatedContent(entry, teaserDetailAdapterPager);
        teaserDetailAdapterPager.notifyDataSetChanged();
    }

    /**
     * Does the same as setupAdapterTeaser minus the info tab. A non-commentable entry with no
     * related content therefore leaves the pager with no tabs.
     */
    public void setupAdapterTeaserLand(Entry entry, TeaserDetailAdapterPager teaserDetailAdapterPager) {
        if (context == null || entry == null || teaserDetailAdapterPager == null) {
            return;
        }

        teaserDetailAdapterPager.cleanFragment();
        teaserDetailAdapterPager.cleanTitle();

        if (entry.isCommentable()) {
            setupKommentareTab(entry, teaserDetailAdapterPager);
        }

        setUpRelatedContent(entry, teaserDetailAdapterPager);

        teaserDetailAdapterPager.notifyDataSetChanged();
    }

    public void setupTitleText(Entry entry, TextView textView) {
        if (entry == null || textView == null) {
            return;
        }
        textView.setText(entry.getTeaserHeadlineLong());
    }

    private void setupInfoTab(Entry entries, TeaserDetailAdapterPager adapterPager) {
        adapterPager.addFragment(TeaserInfoFragment.newInstance(entries.clone()), context.getString(R.string.info));
    }

    private void setupKommentareTab(Entry entries, TeaserDetailAdapterPager adapterPager) {
        // The ids go to newInstance and again into a new bundle. setArguments replaces any
        // arguments the fragment already had, so broadId and externalId are what it receives.
        TeaserKommentareFragment fragment = TeaserKommentareFragment.newInstance(entries.getBroadcastId(), entries.getExternalId());
        Bundle bundle = new Bundle();
        bundle.putString("broadId", entries.getBroadcastId());
        bundle.putString("externalId", entries.getExternalId());
        fragment.setArguments(bundle);
        adapterPager.addFragment(fragment, context.getString(R.string.kommentare));
    }

    /**
     * For segments, more videos, similar videos and galleries, the last item of a type wins, while
     * every additional-link item is kept in order. Unknown types are ignored, and a null type
     * throws NullPointerException from the string switch.
     */
    private void setUpRelatedContent(Entry entry, TeaserDetailAdapterPager adapterPager) {
        if (entry == null || adapterPager == null) return;
        // isEmpty is called directly, so getRelatedContent must not return null here.
        List<RelatedContent> relatedContents = entry.getRelatedContent();

        if (relatedContents.isEmpty()) {
            return;
        }

        List<RelatedContent> additionalLink = new ArrayList<>();

        List<Entry> segment = null;
        List<Entry> moreVideo = null;
        List<Entry> similarVideo = null;
        ImageBO imageBo = null;

        for (RelatedContent content : relatedContents) {
            switch (content.getType()) {
                case SEGMENTS:
                    segment = content.getEntries();
                    break;
                case ADD_VIDEO:
                    moreVideo = content.getEntries();

                    if (moreVideo == null || moreVideo.isEmpty()) {
                        break;
                    }

                    // Only the first position is compared. With ids [A, B, C] and current entry A
                    // the list becomes [B, C]; with current entry B it stays unchanged.
                    Entry entry1 = moreVideo.get(0);
                    if (entry1 == null) {
                        break;
                    }

                    // the current entry itself is not listed as an additional video
                    if (entry1.getId().equals(entry.getId())) {
                        moreVideo.remove(0);
                    }
                    break;

                case SIMILAR_VIDEO:
                    similarVideo = content.getEntries();
                    break;

                case ADD_LINKS:
                    additionalLink.add(content);
                    break;

                case IMAGE_GALLERIES:
                    imageBo = content.getImageBo();
                    break;
            }
        }

        // wenn parent dann sind die segments vermutlich in parent broadcast
        if (entry.getBroadcastId() != null && segment == null) {
            // This only logs; nothing is fetched, so the entry simply gets no segment tab.
            Log.d("check", "segments from parent broadcast?");
        }

        // The order of these calls sets the order of the tabs after info and comments.
        setupSegments(adapterPager, segment);
        setupMehrVideo(adapterPager, moreVideo);
        setupSimilarVideos(adapterPager, similarVideo);
        setupBilder(adapterPager, imageBo, entry.getSerialProgramm(), entry.getId());
        setupZur(adapterPager, additionalLink);
    }

    /**
     * Stores the segments and adds a tab with the values 2 and 0 under the segments title.
     */
    private void setupSegments(TeaserDetailAdapterPager adapterPager, List<Entry> segment) {
        if (adapterPager == null || segment == null || segment.isEmpty()) {
            return;
        }

        if (!segment.isEmpty()) {
            segmentsContent = new EntryBO(segment);
        }


        if (segmentsContent != null) {
            adapterPager.addFragment(TeaserMehrVideosFragment.newInstance(2, 0), context.getString(R.string.segments));
        }
    }

    /**
     * Stores the list as moreContent and adds a tab with the values 0 and 0 under the more-videos
     * title.
     */
    private void setupMehrVideo(TeaserDetailAdapterPager adapterPager, List<Entry> moreVideo) {
        if (adapterPager == null || moreVideo == null || moreVideo.isEmpty()) {
            return;
        }

        if (!moreVideo.isEmpty()) {
            moreContent = new EntryBO(moreVideo);
        }

        if (moreContent != null) {
            adapterPager.addFragment(TeaserMehrVideosFragment.newInstance(0, 0), context.getString(R.string.mehr_videos));
        }
    }

    /**
     * Stores the list as relatedContent and adds a tab with the values 1 and 0 under the
     * similar-videos title.
     */
    private void setupSimilarVideos(TeaserDetailAdapterPager adapterPager, List<Entry> similarVideo) {
        if (adapterPager == null || similarVideo == null || similarVideo.isEmpty()) {
            return;
        }

        if (!similarVideo.isEmpty()) {
            relatedContent = new EntryBO(similarVideo);
        }

        if (relatedContent != null) {
            adapterPager.addFragment(TeaserMehrVideosFragment.newInstance(1, 0),
                    context.getString(R.string.ahnliche_video));
        }
    }

    /**
     * The gallery tab is added whenever an ImageBO was found, and the entry's serial programme and
     * id are passed along with it.
     */
    private void setupBilder(TeaserDetailAdapterPager adapterPager, ImageBO imageBo, String serialProgramm, String id) {
        if (adapterPager == null || imageBo == null) {
            return;
        }

        adapterPager.addFragment(TeaserBilderFragment.newInstance(imageBo, serialProgramm, id), context.getString(R.string.bilder));
    }

    private void setupZur(TeaserDetailAdapterPager adapterPager, List<RelatedContent> additionalLink) {
        if (adapterPager == null || additionalLink == null || additionalLink.isEmpty()) {
            return;
        }

        // Each link with entries gets a tab that reads its own list from zurContent by index. A link
        // without entries gets no tab.
        int size = additionalLink.size();
        for (int i = 0; i < size; i++) {
            RelatedContent relatedContent1 = additionalLink.get(i);
            List<Entry> zurVideo = relatedContent1.getEntries();

            if (zurVideo != null && !zurVideo.isEmpty()) {
                // zurContent grows only for links with entries, so indices have no gaps. On a
                // fresh helper, links [empty, "Videos" with 3 entries, "Extras" with 2] give a
                // video tab with index 0 and a link tab with index 1.
                zurContent.add(new EntryBO(zurVideo));
                String title = relatedContent1.getTitle();

                // Any other title gets a link tab named by the link's title, or by the default
                // more-about-the-show string when the title is null.
                if (title != null && title.equals(VIDEOS)) {
                    adapterPager.addFragment(TeaserMehrVideosFragment.newInstance(3, zurContent.size() - 1),
                            context.getString(R.string.videos_rlt));
                } else {
                    adapterPager.addFragment(TeaserMerhZurSendungFragment.newInstance(zurContent.size() - 1),
                            relatedContent1.getTitle() == null ? context.getString(R.string.mehr_zur_sendung) : relatedContent1.getTitle());
                }
            }
        }
    }

    /**
     * Returns true whenever the rating is non-empty, loading the rating image for fsk12, fsk16 or
     * fsk18 in any case; for example "FSK16" loads fsk16_512.jpg. Any other non-empty rating loads
     * nothing but still returns true. Without a rating it loads the "varl" image if present and
     * returns false; getFskRating must not return null.
     */
    public boolean loadImage(ObleDorGlideImageView imageView, Entry entry) {
        if (entry == null || imageView == null) {
            return false;
        }

        if (!entry.getFskRating().equals("")) {
            String fsk = entry.getFskRating();
            if (fsk.equalsIgnoreCase("fsk12")) {
                loadImageFsk(imageView, UrlConfig.BASE_LIVE + UrlConfig.FSK_IMAGES + "fsk12_512.jpg");
            } else if (fsk.equalsIgnoreCase("fsk16")) {
                loadImageFsk(imageView, UrlConfig.BASE_LIVE + UrlConfig.FSK_IMAGES + "fsk16_512.jpg");
            } else if (fsk.equalsIgnoreCase("fsk18")) {
                loadImageFsk(imageView, UrlConfig.BASE_LIVE + UrlConfig.FSK_IMAGES + "fsk18_512.jpg");
            }
            return true;
        } else {
            String url = entry.getUrlImage("varl");

            if (url != null) {
                imageView.loadImage(url);
            }

            return false;
        }
    }

    private void loadImageFsk(ObleDorGlideImageView imageView, String url) {
        if (imageView == null || url == null) {
            return;
        }

        imageView.loadImage(url);
    }
}
