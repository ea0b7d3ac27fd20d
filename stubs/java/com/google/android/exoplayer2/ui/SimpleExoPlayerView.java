/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.ui.SimpleExoPlayerView (not served
 * here): a FrameLayout, inflatable from XML, with the members the app calls. No video is drawn,
 * as nothing is decoded; it shows the default artwork behind the children given in the layout.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows a player. Its first two children are made here: the artwork image and the subtitle
 * view. The children from the layout (e.g. a {@link PlaybackControlView} with the controls)
 * follow them and are drawn on top. A tap shows or hides the first PlaybackControlView among
 * the descendants and tells the visibility listener.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private final ImageView artworkView;
    private final View subtitleView;

    private SimpleExoPlayer player;
    private PlaybackControlView.VisibilityListener controllerVisibilityListener;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subtitleView = new View(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The player shown. May be null.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    /**
     * Kept only, as there is no video to fit.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /**
     * The view the subtitles are drawn in. It stays empty here, as no subtitle is decoded.
     */
    public View getSubtitleView() {
        return subtitleView;
    }

    /**
     * The image shown where the video would be.
     */
    public void setDefaultArtwork(Bitmap defaultArtwork) {
        artworkView.setImageBitmap(defaultArtwork);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        PlaybackControlView controller = findController(this);
        if (controller == null) {
            return false;
        }
        int visibility = controller.getVisibility() == VISIBLE ? GONE : VISIBLE;
        controller.setVisibility(visibility);
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(visibility);
        }
        return true;
    }

    private static PlaybackControlView findController(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PlaybackControlView) {
                return (PlaybackControlView) child;
            }
            if (child instanceof ViewGroup) {
                PlaybackControlView controller = findController((ViewGroup) child);
                if (controller != null) {
                    return controller;
                }
            }
        }
        return null;
    }
}
