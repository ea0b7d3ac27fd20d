/*
 * A FrameLayout that shows one broadcast slot from a ReplayMap as "start time | station", next to
 * a notification icon. The constructor asks MeinErsteController whether a push is already stored
 * for the entry id and start time, then inflates, binds, styles and fills the view. disablePush
 * greys out and disables the icon when the replay map does not allow push. setIconPush picks the
 * filled or outline icon from the stored-push state, and callers can call it again later.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.ReplayMap;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.widgets.font.ObleDorFont;

public class SendetermineContent extends FrameLayout {

    @BindView(R.id.das_text_view)
    TextView textViewSendetermine;

    @BindView(R.id.das_image_view)
    ImageView pushIv;

    private ReplayMap replayMap;

    /**
     * Stored-push state, worked out before init so the first setIconPush call shows it.
     */
    private boolean isPush = false;

    private MeinErsteController controller;

    public SendetermineContent(Context context, ReplayMap replayMap, Entry entry) {
        super(context);

        this.replayMap = replayMap;
        controller = new MeinErsteController(getContext());
        // Both entry and replayMap are dereferenced here, so neither may be null.
        isPush = controller.isExitsPush(entry.getId(), replayMap.getStartTime());

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.teaser_info_sendetermine_item, this);

        ButterKnife.bind(this);

        setFont();
        setTextSize();
        setContent();
        disablePush();
        // Runs after disablePush and replaces the drawable, while the color filter and disabled
        // state stay in place.
        setIconPush(isPush);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void setFont() {
        ObleDorFont obleDorFont = ObleDorFont.newInstance(getContext());

        if (textViewSendetermine != null) {
            obleDorFont.setB6(textViewSendetermine);
        }
    }

    private void setTextSize() {
        ObleDorTextSize helpers = ObleDorTextSize.newInstance(getContext());

        if (textViewSendetermine != null) {
            helpers.setTextSize(textViewSendetermine, TextSizeConstants.G7);
        }
    }

    private void setContent() {
        if (textViewSendetermine != null) {
            textViewSendetermine.setText(replayMap.getStartTime(getContext()) + " | " + replayMap.getStation());
        }
    }

    private void disablePush() {
        if (replayMap == null) return;

        // This local shadows the field: it holds the replay map's push permission, not the
        // stored-push state.
        boolean isPush = replayMap.getIsPush();

        pushIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_notifications_none_black_24dp));

        if (!isPush) {
            // A fixed color filter marks the icon as unavailable.
            pushIv.setColorFilter(Color.parseColor("#aeaeae"));
            pushIv.setEnabled(false);
            // Removing the listener means taps on a disabled icon do nothing.
            pushIv.setOnClickListener(null);
        }
    }

    public void setIconPush(boolean isPush) {
        if (pushIv != null) {
            pushIv.setImageDrawable(ContextCompat.getDrawable(getContext(), isPush ? R.drawable.ic_notifications_black_24dp : R.drawable.ic_notifications_none_black_24dp));
        }
    }

}
