/*
 * Builds a live-programme bar that inflates its own layout, binds its child views, and applies
 * fonts and text sizes. It then fills in the headline, image and progress from a ProgrammDate
 * passed to setProgrammDate. Each call to setProgrammDate stores the date and redraws every part
 * through setupFablayout. The close icon forwards taps to the CloseFab callback set with
 * setCloseFab, so the callback may be set before or after the data.
 */
package com.obledor.obledor.widgets.fab_live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.ProgrammDate;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.helpers.ImageUrlHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

@SuppressLint("ViewConstructor")
public class LiveToolbar extends RelativeLayout {

    /**
     * The headline is compared with this value to decide when phones fall back to the
     * sub-headline, and it is shown as the text when that choice yields null.
     */
    public static final String SPACE = "";

    @Nullable
    @BindView(R.id.fab_iv)
    ObleDorGlideImageView fabIv;

    @BindView(R.id.fab_live_tv)
    TextView fabLiveTv;

    @BindView(R.id.fab_title_tv)
    TextView fabTitleTv;

    @BindView(R.id.fab_play_iv)
    ImageView fabPlayIv;

    @BindView(R.id.fab_close_iv)
    ImageView fabCloseIv;

    @BindView(R.id.fab_pb)
    ProgressBar fabPrBar;

    private ProgrammDate progammDate;

    /**
     * Receives close taps; it may stay null, and then tapping close does nothing.
     */
    public CloseFab closeFab;

    public LiveToolbar(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.live_fabtoolbar_toolbar, this);
        // Binding must come before setFont, setSize and the listener, since all of them use the
        // bound fields, which are null until this call.
        ButterKnife.bind(this);
        setFont();
        setSize();
        fabCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeFab != null) {
                    closeFab.closeFab();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void setFont() {
        ObleDorFont obleDorFont = ObleDorFont.newInstance(getContext());
        obleDorFont.setB7(fabLiveTv);
        obleDorFont.setB6(fabTitleTv);
    }

    private void setSize(){
        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(getContext());
        obleDorTextSize.setTextSize(fabLiveTv, TextSizeConstants.G4);
        obleDorTextSize.setTextSize(fabTitleTv, TextSizeConstants.G7);
    }

    /**
     * Stores the date and redraws at once; passing null leaves the current views unchanged,
     * because setupFablayout returns early.
     */
    public void setProgrammDate(ProgrammDate progammDate){
        this.progammDate = progammDate;
        setupFablayout();
    }

    public void setupFablayout() {
        if (progammDate == null || getContext() == null){
            return;
        }
        // The headline and image both come from the live entry; setHeadline and setImage each
        // return early when it is null, while the progress bar still updates.
        ProgrammEntry entryLive = progammDate.getEntryLive();

        if (fabTitleTv != null){
            setHeadline(fabTitleTv, entryLive, getContext());
        }

        if (fabIv != null){
            setImage(entryLive, fabIv);
        }

        setProgress(progammDate);
    }

    private void setProgress(final ProgrammDate progammDate) {
        if (progammDate == null){
            return;
        }

        int progress = progammDate.progress();

        if (fabPrBar != null) {
            // The bar shows the complement of progress(): a progress of 30 sets the bar to 70.
            fabPrBar.setProgress(100 - progress);
        }
    }

    private void setImage(ProgrammEntry entryLive, ObleDorGlideImageView fabIv) {
        // No image load starts when the entry has no teaser image, so the view keeps whatever it
        // showed before.
        if (fabIv == null || entryLive == null || entryLive.getTeaserImage().isEmpty()){
            return;
        }

        String imageUrl = ImageUrlHelper.with(1).getUrl(entryLive);
        if (imageUrl != null){
            fabIv.loadImage(imageUrl);
        }
    }

    private static void setHeadline(TextView fabTitleTv, ProgrammEntry entry, Context context) {

        if (fabTitleTv == null || entry == null || context == null){
            return;
        }

        // Phones get plain text; other devices get two coloured spans parsed as HTML, using the
        // two-argument fromHtml on API 24 and up and the older single-argument form below that.
        if (DetectDeviceConstant.isSmartPhone(context)){
            // getHeadlineSmartPhone is called twice; it only reads the entry, so both calls return
            // the same value.
            String headline = getHeadlineSmartPhone(entry) != null ? getHeadlineSmartPhone(entry) : SPACE;
            fabTitleTv.setText(headline);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fabTitleTv.setText(Html.fromHtml(getHeadlineTablet(entry), Html.FROM_HTML_MODE_LEGACY));
        } else {
            fabTitleTv.setText(Html.fromHtml(getHeadlineTablet(entry)));
        }
    }

    private static String getHeadlineSmartPhone(ProgrammEntry entryLive) {
        if (entryLive == null) return null;
        String headline = entryLive.getHeadline();
        String subHeadline = entryLive.getSubHeadline();
        // Returns the headline unless it equals SPACE, in which case the sub-headline is returned
        // as it is, even if it is null.
        return !headline.equals(SPACE) ? headline : subHeadline;
    }

    private static String getHeadlineTablet(ProgrammEntry entryLive) {
        if (entryLive == null) return null;
        String headline = "<font color=#333333>" + entryLive.getHeadline() + "</font>";
        // The sub-headline span starts with a space to keep it apart from the headline, e.g.
        // headline "News" and sub-headline "Live" give "<font color=#333333>News</font><font
        // color=#ffffff> Live</font>".
        String subHeadline = "<font color=#ffffff> " + entryLive.getSubHeadline() + "</font>";
        return headline + subHeadline;
    }

    public void setCloseFab(CloseFab closeFab) {
        this.closeFab = closeFab;
    }

    public interface CloseFab {
        void closeFab();
    }

}
