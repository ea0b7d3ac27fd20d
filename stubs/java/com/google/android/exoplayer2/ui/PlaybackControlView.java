/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.ui.PlaybackControlView (not served
 * here): a FrameLayout, inflatable from XML, holding the controls given as its children, and the
 * visibility listener interface the app implements.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The playback controls. A {@link SimpleExoPlayerView} shows and hides the first one among its
 * descendants when it is tapped.
 */
public class PlaybackControlView extends FrameLayout {

    /**
     * Told when the controls are shown or hidden.
     */
    public interface VisibilityListener {

        /**
         * @param visibility {@link android.view.View#VISIBLE} or {@link android.view.View#GONE}
         */
        void onVisibilityChange(int visibility);
    }

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
