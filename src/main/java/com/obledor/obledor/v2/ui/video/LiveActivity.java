/*
 * Plays the live stream full screen, either locally through ExoPlayerManager or on a Cast device
 * through CastPlayerManager, and switches between them as Cast sessions connect and disconnect.
 * onCreate picks a layout by Cast availability, binds the views and restores the subtitle flag. It
 * then builds both players and takes the live video from the shared LiveProvider, choosing the
 * subtitle or plain stream URL. Each onResume refreshes the provider and starts playback on
 * whichever target is connected. Player callbacks, such as subtitle toggles, retry and stop, come
 * back through VideoContract.OnUiStateChangeListener.
 */
package com.obledor.obledor.v2.ui.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.CastExpandedControlsActivity;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.obledor.obledor.v2.ui.video.exoplayer.ExoPlayerManager;
import com.obledor.obledor.v2.util.UiUtils;
import com.obledor.obledor.v2.util.glide.GlideApp;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;

import de.obledor.castmanager.CastPlayerManager;
import de.obledor.castmanager.CastQueueProvider;
import de.obledor.castmanager.CastSessionManager;
import de.obledor.castmanager.util.CastUtils;

public class LiveActivity extends BaseActivity implements
        VideoContract.OnUiStateChangeListener,
        CastPlayerManager.PlayerView,
        LiveProvider.OnLiveRefreshListener,
        CastSessionManager.OnCastStateListener {
    private CastPlayerManager castPlayerManager;
    private ExoPlayerManager exoPlayerManager;
    private LiveProvider liveProvider;
    private Video liveVideo;

    /**
     * Tells whether the subtitle stream URL is in use. StateSaver keeps it across recreation.
     */
    @State boolean liveSubtitlesEnabled;

    @BindView(R.id.exoPlayerContainer) View exoPlayerContainer;
    @BindView(R.id.retryLayout) View retryLayout;

    @BindView(R.id.castingTextView) TextView castingTextView;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar) AppBarLayout appBarLayout;

    @BindView(R.id.imageView) ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CastUtils.isCastAvailable(this)) {
            setContentView(R.layout.live_activity_cast);
        } else {
            setContentView(R.layout.live_activity);
        }

        ButterKnife.bind(this);
        // Must run before the URL choice below, which reads liveSubtitlesEnabled.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        liveProvider = LiveProvider.getInstance(this);

        // Needs exoPlayerContainer, so it must come after ButterKnife.bind.
        exoPlayerManager = new ExoPlayerManager(this, exoPlayerContainer, getTracker());
        exoPlayerManager.setLiveMode();
        exoPlayerManager.setOnUiStateChangeListener(this);
        exoPlayerManager.onRestoreInstanceState(savedInstanceState);

        castPlayerManager = new CastPlayerManager(getCastActivityManager(),
                CastQueueProvider.getInstance(this),
                this);
        castPlayerManager.setShowExpandedControls(false);
        castPlayerManager.setResumeOnDisconnect(false);

        // Removed again in onDestroy and in onVideoStop.
        liveProvider.addOnLiveRefreshListener(this);
        liveVideo = liveProvider.getLiveVideo();

        // The restored flag decides which provider URL is set on liveVideo before any playback
        // starts.
        if (liveSubtitlesEnabled) {
            liveVideo.setUrl(liveProvider.getSubtitlesUrl());
        } else {
            liveVideo.setUrl(liveProvider.getStreamUrl());
        }

        toolbar.inflateMenu(R.menu.menu_live);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CastExtraUtils.setupCast(this, toolbar.getMenu());
        getCastActivityManager().addOnCastStateListener(this);

        // Tracks the screen only on a fresh start, not after recreation.
        if (null == savedInstanceState) {
            getTracker().trackScreen("Live");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so castPlayerManager already exists here.
        castPlayerManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        castPlayerManager.onSaveInstanceState(outState);
        exoPlayerManager.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        exoPlayerManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        castPlayerManager.onResume();
        exoPlayerManager.onResume();

        // Refreshed data comes back through onLiveRefreshed, because this activity registered as a
        // listener in onCreate.
        liveProvider.refresh();

        // The playback target follows the Cast connection state at resume time.
        if (getCastActivityManager().isCastConnected()) {
            playRemotely();
        } else {
            playLocally();
        }

        // Without a stream URL, playLocally started nothing, so the retry layout is shown instead.
        if (liveVideo.getUrl().isEmpty()) {
            exoPlayerContainer.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        exoPlayerManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        exoPlayerManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        liveProvider.removeOnLiveRefreshListener(this);
    }

    /**
     * true shows the app bar, the image and the casting text with the device name; false hides all
     * three for local full-screen playback.
     */
    @Override
    public void showCasting(boolean show) {
        appBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
        castingTextView.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            castingTextView.setText(getString(R.string.cast_casting_to_device, getCastActivityManager().getName()));
        }
    }

    @Override
    public void onCastConnecting(CastSession castSession) {

    }

    @Override
    public void onCastConnected(CastSession castSession) {
        playRemotely();
    }

    @Override
    public void onCastDisconnected() {
        // Local playback starts only if ExoPlayer is not already playing.
        if (!exoPlayerManager.isPlaying()) {
            playLocally();
        }
    }

    /**
     * Called through PlayerView with a URL. position is not used, and playback starts at the
     * provider's live offset instead.
     */
    @Override
    public void resume(String url, long position) {
        liveVideo.setUrl(url);

        exoPlayerManager.play(liveVideo, liveProvider.getLiveOffset(true));
    }

    @Override
    public void pause() {
        exoPlayerManager.pause();
    }

    @Override
    public void stop() {
        exoPlayerManager.stop();
    }

    @Override
    public void launchExpandedControls() {
        startActivity(new Intent(this, CastExpandedControlsActivity.class));
    }

    @Override
    public void onLiveRefreshed(Video liveVideo) {
        exoPlayerManager.setHeadLine(liveVideo.getTitle());
        exoPlayerManager.setImage(liveVideo.getImageUrl());

        GlideApp.with(this)
                .load(liveVideo.getImageUrl())
                .into(imageView);

        // Later local playback and Cast metadata use this refreshed video.
        this.liveVideo = liveVideo;

        // Plays locally only when nothing is playing and no Cast session is connected.
        if (!exoPlayerManager.isPlaying() && getCastActivityManager().isCastDisconnected()) {
            playLocally();
        }
    }

    @Override
    public void onSubtitlesEnabled(boolean enable) {
        if (enable) {
            liveVideo.setUrl(liveProvider.getSubtitlesUrl());
        } else {
            liveVideo.setUrl(liveProvider.getStreamUrl());
        }

        // Restarts playback on the new URL at the live offset, then stores the flag so it can be
        // saved.
        exoPlayerManager.play(liveVideo, liveProvider.getLiveOffset(true));
        liveSubtitlesEnabled = enable;
    }

    @Override
    public void onRetryClick() {
        // Retry plays the provider's current live video with getLiveOffset(false). With no URL,
        // the retry layout stays visible. The provider is refreshed in both cases.
        if (!liveVideo.getUrl().isEmpty()) {
            exoPlayerManager.play(liveProvider.getLiveVideo(), liveProvider.getLiveOffset(false));
        } else {
            retryLayout.setVisibility(View.VISIBLE);
        }

        liveProvider.refresh();
    }

    @Override
    public void onVideoStop() {
        // Unregisters before finishing, so a late refresh cannot start local playback.
        liveProvider.removeOnLiveRefreshListener(this);
        finish();
    }

    @Override public void onFavoriteChange(boolean isFavorite) {}
    @Override public void onShareClick() {}
    @Override public void onDownloadClick() {}

    /**
     * Hides the casting UI, plays only when a URL is known, and enters full screen either way.
     */
    private void playLocally() {
        showCasting(false);

        if (!liveVideo.getUrl().isEmpty()) {
            exoPlayerManager.play(liveVideo, liveProvider.getLiveOffset(true));
        }
        UiUtils.launchFullscreen(this, true);
    }

    private void playRemotely() {
        // Local playback is stopped first, so the stream does not play both on the phone and on
        // the Cast device.
        stop();
        showCasting(true);

        castPlayerManager.setMedia(getMediaInfo(), liveProvider.getLiveOffset(false));
        castPlayerManager.loadRemoteMedia(liveProvider.getLiveOffset(false), true);
        UiUtils.launchFullscreen(this, false);
    }

    private MediaInfo getMediaInfo() {
        MediaMetadata metadata = new MediaMetadata();
        metadata.putString(MediaMetadata.KEY_TITLE, "LIVE");
        metadata.putString(MediaMetadata.KEY_SUBTITLE, liveVideo.getTitle());
        metadata.addImage(new WebImage(Uri.parse(liveVideo.getImageUrl())));

        // Built from liveVideo's current URL, so the subtitle choice also applies to Cast. The
        // stream is described as a live HLS playlist.
        return new MediaInfo.Builder(liveVideo.getUrl())
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("application/x-mpegurl")
                .setMetadata(metadata).build();
    }
}
