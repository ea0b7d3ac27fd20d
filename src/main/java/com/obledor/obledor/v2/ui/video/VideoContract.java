/*
 * Declares the contract between the video screen's view, its presenter and the host that embeds
 * the player. The presenter drives the View through play, pause, the toggle enablers and the mode
 * setters. The View reports user actions back through OnUiStateChangeListener. Both the View and
 * the Presenter save and restore their state through the same Bundle.
 */
package com.obledor.obledor.v2.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.data.thumbnails.ThumbnailCue;

import java.io.File;

public interface VideoContract {
    /**
     * Values 1 to 4 follow ExoPlayer's numbering of player states. STATE_PLAYING is 123, outside
     * that range, so it never equals one of them.
     */
    Integer STATE_IDLE = 1;
    Integer STATE_BUFFERING = 2;
    Integer STATE_READY = 3;
    Integer STATE_ENDED = 4;
    Integer STATE_PLAYING = 123;

    interface View {
        void createPlayer();

        void pause();

        void resume();

        void releasePlayer();

        void preSelectAd(boolean selectAd);

        /**
         * url is required. position is the point where the player starts, and playWhenReady set to
         * false loads the media without starting it, which the presenter's resume(Video, long)
         * relies on.
         */
        void play(@NonNull String url, String subtitleUrl, String thumbnailUrl, long position, boolean playWhenReady);
        void play();
        void stop();

        void minimize();
        void fullscreen();

        void loadPreview(ThumbnailCue cue);
        void loadImage(String url);
        void enableSubtitleToggle(boolean enable);
        void enableAdToggle(boolean enable);
        void enablePreview(boolean isEnabled);

        void enableDownload(boolean isEnabled);

        void onSaveInstanceState(Bundle outState);
        void onRestoreInstanceState(Bundle savedInstanceState);

        void setHeadLine(String headLine);
        void setSubHeadLine(String subHeadline);

        void setLocalMode();
        void setLiveMode();
        void setEpgMode();

        long getVideoPosition();

        void onWindowsFocusChanged(boolean hasFocus);
        void setOnUiStateChangeListener(OnUiStateChangeListener onUiStateChangeListener);

        void setFavorite(boolean favorite);
    }

    /**
     * Callbacks from the player UI to its host. LocalVideoActivity implements all six and leaves
     * the download, favorite and subtitle ones empty.
     */
    interface OnUiStateChangeListener {
        void onRetryClick();
        void onShareClick();
        void onDownloadClick();
        void onFavoriteChange(boolean isFav);
        void onSubtitlesEnabled(boolean isEnabled);
        void onVideoStop();
    }

    /**
     * The implementation returns early from its play, pause, stop, create and release calls while
     * no view is attached, so attachView has to come first.
     */
    interface Presenter {
        void attachView(View view);

        void create();
        void release();

        void resume();
        void pause();
        void stop();

        boolean isPlaying();
        boolean isPaused();

        void play(Video video, long position);
        void play(File file);
        void play();
        void resume(Video video, long position);

        void onSaveInstanceState(Bundle outState);
        void onRestoreInstanceState(Bundle savedInstanceState);

        void toggleAD();

        void loadThumbnails(String thumbnailUrl);
        void loadThumbnailCue(long position);
    }
}
