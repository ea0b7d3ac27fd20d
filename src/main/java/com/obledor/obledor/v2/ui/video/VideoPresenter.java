/*
 * Keeps the playback state of the video screen and turns presenter calls into calls on the
 * attached View. The chosen stream or ad URL, subtitles, thumbnails, position and pause flag live
 * in @State fields, so they survive recreation through onSaveInstanceState and
 * onRestoreInstanceState. release and create form a pair, so the player can be torn down and
 * rebuilt at the stored point. Thumbnail cues arrive through ThumbnailParser callbacks and are
 * kept in a RangeMap for seek previews.
 */
package com.obledor.obledor.v2.ui.video;

import android.app.Activity;
import android.os.Bundle;

import com.obledor.obledor.controllers.ADController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.data.thumbnails.ThumbnailCue;
import com.obledor.obledor.v2.data.thumbnails.ThumbnailParser;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.common.collect.RangeMap;

import java.io.File;

public class VideoPresenter implements VideoContract.Presenter, ThumbnailParser.OnCuesLoadedListener {
    /**
     * These fields are saved and restored by name. url is the main stream or the local file path,
     * and adUrl is the variant played instead while playingAd is set.
     */
    @State String url, adUrl, subtitleUrl, thumbnailUrl;
    @State boolean playingAd, paused, playing;
    @State boolean localVideo;

    @State long position;

    /**
     * Maps position ranges to preview cues. It stays null until onCuesLoaded stores a result.
     */
    private RangeMap<Long, ThumbnailCue> cues;

    private ADController adController;

    private MeinErsteController controller;
    private LiveProvider liveProvider;

    private VideoContract.View view;
    private ThumbnailParser downloader;

    /**
     * release sets this and create clears it, so create replays only after the player was actually
     * released.
     */
    private boolean released;

    public VideoPresenter(Activity activity) {
        this.controller = new MeinErsteController(activity);
        this.adController = new ADController(activity);
        this.liveProvider = LiveProvider.getInstance(activity);
        this.downloader = new ThumbnailParser(this);
    }

    @Override
    public void attachView(VideoContract.View view) {
        this.view = view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The live position is read first, so the saved value is the current point and not the one
        // from the last play call.
        if (view != null)
            position = view.getVideoPosition();

        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // A playing video is reloaded at the restored position and starts only if it was not
        // paused. playingAd decides whether the ad stream or the main stream is loaded.
        if (url != null && playing && view != null) {
            if (playingAd)
                view.play(adUrl, subtitleUrl, thumbnailUrl, position, !paused);
            else
                view.play(url, subtitleUrl, thumbnailUrl, position, !paused);
            view.enableSubtitleToggle(subtitleUrl != null && !subtitleUrl.isEmpty());
            view.enableAdToggle(adUrl != null && !adUrl.isEmpty());
        }

        // For a local file both toggles are turned off and no subtitle URL is passed.
        if (localVideo && playing && view != null) {
            view.enableSubtitleToggle(false);
            view.enableAdToggle(false);
            view.play(url, null, thumbnailUrl, position, !paused);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void create() {
        if (view == null)
            return;

        if (released && url != null) {
            // A URL equal to the current live video resumes at LiveProvider's live offset with an
            // empty thumbnail URL. Any other URL resumes at the stored position, on the ad stream
            // if playingAd is set.
            if (url.equals(liveProvider.getLiveVideo().getUrl())) {
                view.play(url, subtitleUrl, "", liveProvider.getLiveOffset(true), !paused);
            } else {
                view.play(playingAd ? adUrl : url, subtitleUrl, thumbnailUrl, position, !paused);
            }
        }
        released = false;
    }

    @Override
    public void release() {
        if (view == null)
            return;

        released = true;
        view.releasePlayer();
        // create later replays from this stored position.
        position = view.getVideoPosition();
    }

    @Override
    public void resume() {
        if (view == null)
            return;

        view.resume();
        paused = false;
    }

    @Override
    public void pause() {
        if (view == null)
            return;

        view.pause();
        paused = true;
    }

    @Override
    public void stop() {
        if (view == null)
            return;

        playing = false;
        paused = false;

        position = view.getVideoPosition();

        // Once url is null, play() does nothing and create() skips its replay until a new video is
        // played. The position read above is kept.
        view.stop();
        url = null;
        adUrl = null;
        playingAd = false;
        view.preSelectAd(false);
        subtitleUrl = null;
    }

    @Override
    public void play(File file) {
        if (view == null)
            return;

        view.enableAdToggle(false);
        view.enableSubtitleToggle(false);
        // A local file always starts at 0 with no ad or subtitle toggles. localVideo marks the
        // file path in url for onRestoreInstanceState.
        position = 0;
        localVideo = true;
        url = file.getAbsolutePath();
        view.play(file.getAbsolutePath(), null, null, 0, true);
    }

    @Override
    public void play(Video video, long position) {
        if (view == null)
            return;

        paused = false;
        playing = true;
        this.position = position;
        localVideo = false;
        url = video.getUrl();
        adUrl = video.getAdUrl();
        subtitleUrl = video.getSubtitlesUrl();
        thumbnailUrl = video.getThumbnailsUrl();
        // The favorite mark is set only when a controller exists and reports the video id as being
        // in its playlist.
        view.setFavorite(controller != null && controller.isExitsPlayList(video.getId()));
        view.enableSubtitleToggle(subtitleUrl != null && !subtitleUrl.isEmpty());
        view.enableAdToggle(adUrl != null && !adUrl.isEmpty());
        // Download is offered only when the high-quality download URL is non-empty.
        view.enableDownload(!video.getDownloadHighQualityUrl().isEmpty());

        // The ad variant plays first only when an ad URL exists and the ad controller's default
        // asks for it. preSelectAd keeps the toggle in step with playingAd in both branches.
        if (adUrl != null && !adUrl.isEmpty() && adController.getAdVersionDefault()) {
            view.preSelectAd(true);
            playingAd = true;
            view.play(adUrl, subtitleUrl, thumbnailUrl, position, true);
        } else {
            playingAd = false;
            view.preSelectAd(false);
            view.play(url, subtitleUrl, thumbnailUrl, position, true);
        }
    }

    @Override
    public void play() {
        if (view == null || url == null)
            return;

        // Coming back from a pause, the player is released and created again before view.play()
        // starts it.
        if (paused) {
            view.releasePlayer();
            view.createPlayer();
        }
        paused = false;
        playing = true;
        view.play();
    }

    @Override
    public void resume(Video video, long position) {
        if (view == null)
            return;

        // Same as play(Video, long), but loaded paused. A passed position of 0 keeps the stored
        // field, e.g. stored 42000 plus passed 0 stays 42000, and the player loads at that field.
        paused = true;
        playing = true;
        this.position = position == 0 ? this.position : position;
        localVideo = false;
        url = video.getUrl();
        adUrl = video.getAdUrl();
        subtitleUrl = video.getSubtitlesUrl();
        thumbnailUrl = video.getThumbnailsUrl();
        view.setFavorite(controller != null && controller.isExitsPlayList(video.getId()));
        view.enableSubtitleToggle(subtitleUrl != null && !subtitleUrl.isEmpty());
        view.enableAdToggle(adUrl != null && !adUrl.isEmpty());
        view.enableDownload(!video.getDownloadHighQualityUrl().isEmpty());

        if (adUrl != null && !adUrl.isEmpty() && adController.getAdVersionDefault()) {
            view.preSelectAd(true);
            playingAd = true;
            view.play(adUrl, subtitleUrl, thumbnailUrl, this.position, false);
        } else {
            playingAd = false;
            view.preSelectAd(false);
            view.play(url, subtitleUrl, thumbnailUrl, this.position, false);
        }
    }

    @Override
    public void toggleAD() {
        // The flip keeps the playback point. For example, at view position 30000 on the main
        // stream, a toggle loads adUrl at 30000 and starts at once, and a second toggle goes back
        // to url at the position reached by then.
        playingAd = !playingAd;

        if (playingAd) {
            view.play(adUrl, subtitleUrl, thumbnailUrl, view.getVideoPosition(), true);
        } else {
            view.play(url, subtitleUrl, thumbnailUrl, view.getVideoPosition(), true);
        }
    }

    @Override
    public void loadThumbnails(String thumbnailUrl) {
        downloader.load(thumbnailUrl);
    }

    @Override
    public void loadThumbnailCue(long position) {
        // RangeMap.get returns the cue whose range contains position, or null when no range does,
        // and then no preview is shown.
        ThumbnailCue cue = cues.get(position);
        if (cue != null)
            view.loadPreview(cue);
    }

    @Override
    public void onCuesLoaded(RangeMap<Long, ThumbnailCue> cues) {
        // Cues are stored only while a view is attached. Without one the loaded result is dropped.
        if (view == null)
            return;

        this.cues = cues;
        view.enablePreview(true);
    }

    @Override
    public void onCuesNotLoaded() {
        if (view == null)
            return;

        view.enablePreview(false);
    }
}
