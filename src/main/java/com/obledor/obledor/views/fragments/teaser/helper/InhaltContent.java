/*
 * A LinearLayout that shows an entry's info line and main text, and decides after layout whether
 * the main text should collapse behind a "more" button owned by the caller. setContent fills both
 * TextViews, hides empty ones, records whether both were empty, and registers this view as a
 * global-layout listener. onGlobalLayout then checks the line count once: it hides the button, or
 * it cuts the text to one line fewer than the limit and shows the button. setLine lets the caller
 * change the visible line count later.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.constants.UiConstants;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.widgets.font.ObleDorFont;

public class InhaltContent extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.inhalt_info_tv)
    TextView inhaltInfoTv;

    @BindView(R.id.inhalt_tv)
    TextView inhaltTv;

    private MeinErsteController controller;

    private Entry entry;

    /**
     * Supplied by the caller. Only onGlobalLayout changes its visibility.
     */
    private View moreButton;

    /**
     * True only when both the info and the main text are empty, so the caller can hide this
     * section.
     */
    private boolean isNull = false;

    /**
     * Assigning moreButton after init is enough, since it is first used in onGlobalLayout.
     */
    public InhaltContent(Context context, View moreButton) {
        super(context);
        init();

        this.moreButton = moreButton;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init() {
        inflate(getContext(), R.layout.teaser_info_inhalt, this);

        controller = new MeinErsteController(getContext());

        // Binding must follow inflation, or the TextView fields stay null.
        ButterKnife.bind(this);

        setFont();
        setSize();
    }

    private void setFont() {
        ObleDorFont obleDorFont = ObleDorFont.newInstance(getContext());

        if (inhaltInfoTv != null) {
            obleDorFont.setB6(inhaltInfoTv);
        }

        if (inhaltTv != null) {
            obleDorFont.setB6(inhaltTv);
        }
    }

    private void setSize() {
        ObleDorTextSize helpers = ObleDorTextSize.newInstance(getContext());

        if (inhaltInfoTv != null) {
            helpers.setTextSize(inhaltInfoTv, TextSizeConstants.G7);
        }

        if (inhaltTv != null) {
            helpers.setTextSize(inhaltTv, TextSizeConstants.G7);
        }

        helpers.setTextSize(inhaltTv, TextSizeConstants.G7);
    }

    public void setContent(Entry entry) {
        if (entry == null) return;
        this.entry = entry;

        // inhaltInfoStr must return non-null, since equals is called on it below.
        String inhaltInfo = entry.inhaltInfoStr(getContext());
        if (inhaltInfoTv != null) {
            // An empty string hides the view entirely instead of leaving a blank line.
            inhaltInfoTv.setVisibility(inhaltInfo.equals("") ? GONE : VISIBLE);
            inhaltInfoTv.setText(inhaltInfo);
        }

        String inhalt = entry.inhaltStr();
        if (inhaltTv != null) {
            inhaltTv.setVisibility(inhalt.equals("") ? GONE : VISIBLE);
            inhaltTv.setText(inhalt);
            inhaltTv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
        }

        // For example, info "" and text "Plot" give false; both "" give true.
        isNull = inhaltInfo.equals("") && inhalt.equals("");

        if (inhaltTv != null) {
            // Registered on each setContent call. onGlobalLayout removes it once the text has real
            // height.
            inhaltTv.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // Lines are unlimited first, so layout measures the full line count before any collapse.
        inhaltTv.setMaxLines(Integer.MAX_VALUE);
    }

    public boolean isNull() {
        return isNull;
    }

    public void setLine(int line) {
        if (inhaltTv != null) {
            inhaltTv.setMaxLines(line);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Zero height means the text has not been laid out yet. The listener stays registered for
        // the next pass.
        if (inhaltTv == null || inhaltTv.getHeight() <= 0) return;

        // Collapse long text after the first layout and show the "more" button
        inhaltTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // With a limit of 5, text of 5 or fewer lines stays whole and the button hides. Text of 6
        // lines is cut to 4 and the button shows.
        if (inhaltTv.getLineCount() <= UiConstants.TEASER_INFO_FRAGMENT_MAX_LINES) {
            moreButton.setVisibility(GONE);
        } else {
            inhaltTv.setMaxLines(UiConstants.TEASER_INFO_FRAGMENT_MAX_LINES - 1);
            moreButton.setVisibility(VISIBLE);
        }
    }

}
