/*
 * Wraps a presenter and view pair so that an Activity can drive video playback from its lifecycle
 * callbacks and user actions. The presenter is created in both constructors. The view exists only
 * once a container is given, either in the first constructor or later through setContainer, which
 * also attaches it to the presenter. Playback calls go to the presenter, and text and image
 * setters go to the view, which they skip while it is absent. Player creation and release depend
 * on the API level: above 23 they run in onStart and onStop, and otherwise in onResume and
 * onPause.
 */
package com.obledor.obledor.v2.ui.video.exoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.v2.ui.video.VideoContract;
import com.obledor.obledor.v2.ui.video.VideoPresenter;
import com.obledor.obledor.v2.ui.video.VideoView;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class ExoPlayerManager {

    private Activity activity;
    private VideoContract.Presenter presenter;
    private VideoContract.View view;
    private Tracker tracker;

    /**
     * Builds and attaches the view at once, so every view-forwarding method can be used straight
     * away.
     */
    public ExoPlayerManager(final Activity activity, final View container, final Tracker tracker) {
        this.activity = activity;
        this.presenter = new VideoPresenter(activity);
        this.view = new VideoView(activity, container, presenter, tracker);
        this.presenter.attachView(view);
        this.tracker = tracker;
    }

    /**
     * Leaves view null, so setContainer must run before any method that reads view without a null
     * check, such as setLiveMode or getPosition.
     */
    public ExoPlayerManager(final Activity activity, final Tracker tracker) {
        this.activity = activity;
        this.tracker = tracker;
        this.presenter = new VideoPresenter(activity);
    }

    /**
     * Each call builds a new view and attaches the presenter to it, replacing the view this object
     * held before.
     */
    public void setContainer(final View container) {
        this.view = new VideoView(activity, container, presenter, tracker);
        this.presenter.attachView(view);
    }

    /**
     * This method and the mode and subtitle forwarders below read view directly, so they need a
     * container to have been set.
     */
    public void setOnUiStateChangeListener(VideoContract.OnUiStateChangeListener listener) {
        view.setOnUiStateChangeListener(listener);
    }

    public void onWindowsFocusChanged(final boolean hasFocus) {
        view.onWindowsFocusChanged(hasFocus);
    }

    public void disableSubtitles() {
        view.enableSubtitleToggle(false);
    }

    public void setLiveMode() {
        view.setLiveMode();
    }

    public void setEpgMode() {
        view.setEpgMode();
    }

    public void setLocalMode() {
        view.setLocalMode();
    }

    public void setImage(@Nullable String imageUrl) {
        if (view != null) {
            view.loadImage(imageUrl);
        }
    }

    public void setHeadLine(@Nullable String headLine) {
        if (view != null) {
            view.setHeadLine(headLine);
        }
    }

    public void setSubHeadLine(@Nullable String subHeadLine) {
        if (view != null) {
            view.setSubHeadLine(subHeadLine);
        }
    }

    /**
     * View state is saved before presenter state, and onRestoreInstanceState restores them in the
     * same order.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (view != null) {
            view.onSaveInstanceState(outState);
        }
        presenter.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (view != null) {
            view.onRestoreInstanceState(savedInstanceState);
        }
        presenter.onRestoreInstanceState(savedInstanceState);
    }

    public boolean isPlaying() {
        return presenter.isPlaying();
    }

    /**
     * The position is read from the view, while isPlaying asks the presenter.
     */
    public long getPosition() {
        return view.getVideoPosition();
    }

    public void resume(Video video, long position) {
        presenter.resume(video, position);
    }

    public void play() {
        presenter.play();
    }

    /**
     * The headline and artwork come from the download record, and playback uses the local file.
     */
    public void play(Download download, File file) {
        setHeadLine(download.getHeadline());
        setImage(download.getImageUrl());
        presenter.play(file);
    }

    public void play(final Video video) {
        // Starts from position 0.
        play(video, 0);
    }

    public void play(final Video video, long resumePos) {
        // Uses the long headline, not the short one.
        setHeadLine(video.getLongHeadline());
        setImage(video.getImageUrl());
        presenter.play(video, resumePos);
    }

    public void pause() {
        presenter.pause();
    }

    public void stop() {
        presenter.stop();
    }

    /**
     * Above API 23 the player is created here and released in onStop.
     */
    public void onStart() {
        if (Util.SDK_INT > 23) {
            presenter.create();
        }
    }

    public void onResume() {
        // At API 23 or below the player is created here and released in onPause; the view is
        // resumed on every API level.
        if (Util.SDK_INT <= 23) {
            presenter.create();
        }
        if (view != null) {
            view.resume();
        }
    }

    public void onPause() {
        if (Util.SDK_INT <= 23) {
            presenter.release();
        }
    }

    public void onStop() {
        if (Util.SDK_INT > 23) {
            presenter.release();
        }
    }

    /**
     * Detaches the view only; the player itself is released in onPause or onStop.
     */
    public void onDestroy() {
        presenter.attachView(null);
    }
}
