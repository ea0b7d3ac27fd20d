/*
 * Fills teaser row views from an Entry and decides the small flag label shown on video teasers.
 * The instance methods cover start-page, highlight and list teasers. Each one writes the info,
 * headline and text views, loads an image through ImageUrlHelper and toggles the play icon, and
 * any view passed as null is skipped. They share the constructor's Context, which they use to
 * build date strings and to detect the device. The static methods pick a flag from the current
 * hour and the age rating, the online-first state or the days left before the end date.
 */
package com.obledor.obledor.views.adapters.recycler.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.helpers.ImageUrlHelper;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TeaserHelper {

    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_BROADCAST = "broadcast";
    public static final String TYPE_IMAGE_GALLERY = "imageGallery";
    public static final String TYPE_STORY = "story";
    public static final String TYPE_LINK = "link";

    /**
     * May be null: every instance method checks it before building date strings, and
     * setupTeaserItem returns early without it.
     */
    private Context context;

    public TeaserHelper(Context context) {
        this.context = context;
    }

    /**
     * Each view argument is optional, so a caller passes only the views its layout actually
     * contains.
     */
    @SuppressLint("SetTextI18n")
    public void setupTeaserStart(@NonNull Entry entry, TextView infoTv, TextView headlineTv,
                                 TextView textTextLongTv, ObleDorGlideImageView teaserIv,
                                 ImageView playIv) {

        boolean isEmptySerialName = entry.getSerialProgramName().equals("");
        boolean isEmptyStartDate = context != null && entry.getReferenceDateStart(context).equals("");
        // The pipe appears only when both the series name and the start date are non-empty; e.g.
        // an empty date turns the info into the name followed by a single space.
        String delimiter = (isEmptySerialName || isEmptyStartDate) ? " " : " | ";

        if (infoTv != null) {
            infoTv.setText(entry.getSerialProgramName() + delimiter +
                    (context != null ? entry.getReferenceDateStart(context) : ""));
        }
        if (headlineTv != null) {
            headlineTv.setText(entry.getTeaserHeadlineLong());
        }
        if (textTextLongTv != null) {
            textTextLongTv.setText(entry.getTeaserTextLong());
        }
        if (teaserIv != null) {
            loadImage(teaserIv, entry);
        }
        if (playIv != null) {
            boolean isVideo = checkTypeVideo(entry.getType());
            boolean isPlayType = checkType(entry.getType());
            boolean hasVideoDuration = entry.checkVideoDuration();
            boolean checkPlay = isPlayType && hasVideoDuration;
            // Visible for video and broadcast types; any other type hides the icon, even if the
            // entry has a video duration.
            playIv.setVisibility((isVideo || checkPlay) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reduced start teaser: it uses the entry's plain headline instead of the long teaser headline
     * and touches no info text or play icon.
     */
    @SuppressLint("SetTextI18n")
    public void setupTeaserStart(@NonNull Entry entry, TextView headlineTv, ObleDorGlideImageView teaserIv) {

        if (headlineTv != null) {
            headlineTv.setText(entry.getHeadline());
        }
        if (teaserIv != null) {
            loadImage(teaserIv, entry);
        }
    }

    /**
     * Same text and play-icon rules as the full setupTeaserStart; only the image goes through
     * loadImageHighlight.
     */
    public void setupViewHighlight(@NonNull Entry entry, TextView infoTv, TextView headlineTv,
                                   TextView textTextLongTv, ObleDorGlideImageView teaserIv,
                                   ImageView playIv) {

        boolean isEmptySerialName = entry.getSerialProgramName().equals("");
        boolean isEmptyStartDate = context != null && entry.getReferenceDateStart(context).equals("");
        String delimiter = (isEmptySerialName || isEmptyStartDate) ? " " : " | ";

        if (infoTv != null) {
            infoTv.setText(entry.getSerialProgramName() + delimiter +
                    (context != null ? entry.getReferenceDateStart(context) : ""));
        }
        if (headlineTv != null) {
            headlineTv.setText(entry.getTeaserHeadlineLong());
        }
        if (textTextLongTv != null) {
            textTextLongTv.setText(entry.getTeaserTextLong());
        }
        if (teaserIv != null) {
            loadImageHighlight(teaserIv, entry);
        }
        if (playIv != null) {
            boolean isVideo = checkTypeVideo(entry.getType());
            boolean isPlayType = checkType(entry.getType());
            boolean hasVideoDuration = entry.checkVideoDuration();
            boolean checkPlay = isPlayType && hasVideoDuration;
            playIv.setVisibility((isVideo || checkPlay) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike the other setup methods, this one needs a non-null context and entry and otherwise
     * leaves every view unchanged.
     */
    public void setupTeaserItem(Entry entry, TeaserType teaserType, TextView reference, TextView serial,
                                TextView headline, ObleDorGlideImageView teaserIv, ImageView playIv) {

        if (context == null || entry == null) {
            return;
        }

        boolean isTablet = DetectDeviceConstant.isTablet(context);
        boolean isWindowLarge = DetectDeviceConstant.isTabletLand(context);

        // START has no case below, so for it the reference stays null.
        String referenceDate = null;

        switch (teaserType) {
            case DETAIL:
                referenceDate = entry.getReferenceDateddMMyySearch(context);
                break;
            case SEARCH:
                referenceDate = entry.getReferenceDateddMMyySearch(context);
                break;
            case CATEGORY:
                // The duration string is appended directly to the date with no separator added
                // here.
                referenceDate = entry.getReferenceDateddMMyyCategory(context) +
                        entry.getDateVideoDuration(context);
                break;
            case MEIN_ERSTE:
                referenceDate = entry.getReferenceDateddMMyyCategory(context) +
                        entry.getDateVideoDuration(context);
                break;
        }

        // A null reference counts as non-empty, so only an empty string drops the pipe.
        boolean isEmptyReferenceText = referenceDate != null && referenceDate.equals("");
        boolean isEmptySerialName = entry.getSerialProgramName().equals("");
        String delimiter = (isEmptySerialName || isEmptyReferenceText) ? " " : " | ";

        // A tablet outside the large landscape window shows reference and series name in separate
        // views; otherwise both go into the serial view as "name | reference" and the reference
        // view is not written.
        if (isTablet && !isWindowLarge) {
            if (reference != null) {
                reference.setText(referenceDate);
            }
            if (serial != null) {
                serial.setText(entry.getSerialProgramName());
            }
        } else {
            if (serial != null) {
                serial.setText(entry.getSerialProgramName() + delimiter + referenceDate);
            }
        }
        if (headline != null) {
            headline.setText(entry.getTeaserHeadlineLong());
        }
        if (teaserIv != null) {
            loadImage(teaserIv, entry);
        }
        if (playIv != null) {
            boolean isVideo = checkTypeVideo(entry.getType());
            boolean isPlayType = checkType(entry.getType());
            boolean hasVideoDuration = entry.checkVideoDuration();
            boolean checkPlay = isPlayType && hasVideoDuration;
            playIv.setVisibility((isVideo || checkPlay) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only for broadcast; every other listed type and any unknown string give false, and a
     * null type throws when switched on.
     */
    public boolean checkType(String type) {
        switch (type) {
            case TYPE_VIDEO:
                return false;
            case TYPE_BROADCAST:
                return true;
            case TYPE_IMAGE_GALLERY:
                return false;
            case TYPE_STORY:
                return false;
            case TYPE_LINK:
                return false;
        }
        return false;
    }

    /**
     * The type must be non-null, since equals is called on it.
     */
    public boolean checkTypeVideo(String type) {
        return type.equals(TYPE_VIDEO) || type.equals(TYPE_BROADCAST);
    }

    private void loadImage(ObleDorGlideImageView imageView, Entry entry) {
        if (entry == null || imageView == null) {
            return;
        }

        String url = ImageUrlHelper.with(2).getUrl(entry);

        // A null URL clears the view, so a recycled row shows no earlier image.
        imageView.loadImage(url);
    }

    private void loadImageHighlight(ObleDorGlideImageView imageView, Entry entry) {
        if (entry == null || imageView == null) {
            return;
        }

        // Highlights differ from loadImage only in the argument passed to ImageUrlHelper.with.
        String url = ImageUrlHelper.with(4).getUrl(entry);

        imageView.loadImage(url);
    }

    public static void setupFlagTextView(TextView tv, Entry entry) {

        // Non-video entries and video teasers never get a flag.
        if (!entry.isVideo() || entry.isVideoTeaser()) {
            tv.setVisibility(View.GONE);
            return;
        }

        final Context context = tv.getContext();

        // The age-rating badge is checked first, so it wins over the online-first and
        // remaining-days labels.
        if (isBetweenFsk(new Date(System.currentTimeMillis()),
                entry.getFskRating())) {

            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorTextOnlineFirst));
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundRating));
            tv.setText(getFskText(context, entry.getFskRating()));

        } else if (entry.isOnlineFirst() && entry.isNotReleased()) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(context.getString(R.string.online_first));
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorTextOnlineFirst));
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundOnlineFirst));

        } else {
            int remainingDays = DateUtils.getDistanceTime(entry.getEndDate());

            // Trailers, six or more days left, and a distance of -1 all hide the flag; e.g. 3 days
            // formats string_lag with 3, 1 uses string_lag_one and 0 shows the today text.
            if (entry.isTrailer() || remainingDays >= 6 || remainingDays == -1) {
                tv.setVisibility(View.GONE);

            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundRemainingDays));

                if(remainingDays == 0){
                    tv.setText(context.getString(R.string.noch_heute));

                }else if (remainingDays == 1) {
                    tv.setText(String.format(context.getString(R.string.string_lag_one), remainingDays));

                } else {
                    tv.setText(String.format(context.getString(R.string.string_lag), remainingDays));
                }
            }
        }
    }

    /**
     * Reads the hour in the default time zone and returns true when it is 6 or later and before
     * 20, 22 or 23 for fsk12, fsk16 and fsk18. For example, 21:15 gives true for fsk16 (21 < 22)
     * and false for fsk12. Empty or unknown ratings give false.
     */
    public static boolean isBetweenFsk(Date dueDate, String fskRating) {

        if (fskRating.isEmpty()) {
            return false;
        }

        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(dueDate);

        if (fskRating.equals("fsk12")) {
            return gregorianCalendar.get(Calendar.HOUR_OF_DAY) < 20 &&
                    gregorianCalendar.get(Calendar.HOUR_OF_DAY) >= 6;

        } else if (fskRating.equals("fsk16")) {
            return gregorianCalendar.get(Calendar.HOUR_OF_DAY) < 22 &&
                    gregorianCalendar.get(Calendar.HOUR_OF_DAY) >= 6;

        } else if (fskRating.equals("fsk18")) {
            return gregorianCalendar.get(Calendar.HOUR_OF_DAY) < 23 &&
                    gregorianCalendar.get(Calendar.HOUR_OF_DAY) >= 6;
        }
        return false;
    }

    /**
     * Any rating other than fsk12 or fsk16 maps to the fsk18 text; setupFlagTextView calls this
     * only after isBetweenFsk accepted one of those three ratings.
     */
    public static String getFskText(Context context, String fskRating) {

        if (fskRating.equals("fsk12")) {
            return context.getString(R.string.fsk12);

        } else if (fskRating.equals("fsk16")) {
            return context.getString(R.string.fsk16);

        } else {
            return context.getString(R.string.fsk18);
        }
    }
}
