/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.ui.AspectRatioFrameLayout (not
 * served here): a FrameLayout, inflatable from XML, with the resize mode constant the app uses.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that would keep the aspect ratio of the video. With no video decoded it lays out as a
 * plain FrameLayout.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Fits the video into the frame, keeping its aspect ratio.
     */
    public static final int RESIZE_MODE_FIT = 0;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
