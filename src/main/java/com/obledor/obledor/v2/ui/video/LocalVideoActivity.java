/*
 * Plays a downloaded video from its local file. The Download comes in as a parcelable intent
 * extra, DownloadProvider turns it into a file, and an ExoPlayerManager in local mode does the
 * playback. Every lifecycle callback and the saving and restoring of instance state are passed on
 * to the manager after the super call. The activity also listens for UI events from the manager:
 * it handles share, retry and video stop, and leaves the download, favorite and subtitle events
 * empty.
 */
package com.obledor.obledor.v2.ui.video;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.utils.actions.ShareAction;
import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.data.storage.DownloadProvider;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.obledor.obledor.v2.ui.video.exoplayer.ExoPlayerManager;

public class LocalVideoActivity extends BaseActivity implements VideoContract.OnUiStateChangeListener {
    public static final String ARG_DOWNLOAD = "arg_download";

    private Download download;

    private ExoPlayerManager exoPlayerManager;
    private DownloadProvider downloadProvider;

    @BindView(R.id.exoPlayerContainer) View exoPlayerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        ButterKnife.bind(this);

        // The manager must be built after ButterKnife.bind, because exoPlayerContainer stays null
        // until binding fills it.
        exoPlayerManager = new ExoPlayerManager(this, exoPlayerContainer, getTracker());
        exoPlayerManager.setLocalMode();
        exoPlayerManager.setOnUiStateChangeListener(this);

        download = getIntent().getParcelableExtra(ARG_DOWNLOAD);
        downloadProvider = new DownloadProvider(this, getRoomDatabase());

        // Only a fresh launch starts playback here. On recreation the manager takes its state from
        // onRestoreInstanceState instead. A fresh launch without a download extra closes the
        // screen at once.
        if (savedInstanceState == null) {
            if (download == null)
                finish();
            else
                exoPlayerManager.play(download, downloadProvider.getDownloadFile(download));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        exoPlayerManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        exoPlayerManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        exoPlayerManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        exoPlayerManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        exoPlayerManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        exoPlayerManager.onStop();
    }

    @Override public void onShareClick() {
        ShareAction.showShareDownload(this, download);
    }

    @Override public void onDownloadClick() { }

    @Override public void onFavoriteChange(boolean isFav) { }

    @Override public void onSubtitlesEnabled(boolean isEnabled) { }

    /**
     * When the player reports that the video stopped, the screen closes.
     */
    @Override public void onVideoStop() {
        finish();
    }

    /**
     * Retry resolves the same download to its file again and restarts playback from the start of
     * the call chain.
     */
    @Override public void onRetryClick() {
        exoPlayerManager.play(download, downloadProvider.getDownloadFile(download));
    }
}
