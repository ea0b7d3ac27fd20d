/*
 * Shows what the receiver plays and toggles its playback through at most one RemoteMediaClient,
 * taken from the current cast session. onResume attaches the client of the connected session,
 * onPause detaches it, and onCastConnected attaches the new session's client. Each attach and each
 * status update redraws the title, subtitle and button from the client's current MediaInfo. The
 * cast state listener is registered in onCreate and removed in onDestroy, so it is kept across
 * pauses.
 */
package com.obledor.obledor.cast;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.obledor.castmanager.CastSessionManager;
import de.obledor.castmanager.util.RemoteMediaClientAdapter;

/**
 * Full-screen controls of the receiver: the title and subtitle of what it plays, and play/pause.
 * Closes when the cast session ends or none is connected.
 */
public class CastExpandedControlsActivity extends BaseActivity implements CastSessionManager.OnCastStateListener {

    private TextView titleView;
    private TextView subtitleView;
    private ImageButton playPauseButton;
    private RemoteMediaClient remoteMediaClient;
    /**
     * Redraws the views on every status update from the client it is currently attached to.
     */
    private RemoteMediaClientAdapter clientAdapter = new RemoteMediaClientAdapter() {
        @Override
        public void onStatusUpdated() {
            updateViews();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_expanded_controls);

        titleView = findViewById(R.id.cast_expanded_title);
        subtitleView = findViewById(R.id.cast_expanded_subtitle);
        playPauseButton = findViewById(R.id.cast_expanded_play_pause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The client is null between onPause and the next attach, or when the session has
                // none, so a tap then does nothing.
                if (remoteMediaClient != null) {
                    remoteMediaClient.togglePlayback();
                }
            }
        });
        getCastActivityManager().addOnCastStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CastSession castSession = getCastActivityManager().getCastSession();
        // Finishing here covers a screen resumed without a connected session; the return keeps
        // attachClient from being called with a null session.
        if (castSession == null || !castSession.isConnected()) {
            finish();
            return;
        }
        attachClient(castSession);
    }

    @Override
    protected void onPause() {
        super.onPause();
        detachClient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getCastActivityManager().removeOnCastStateListener(this);
    }

    @Override
    public void onCastConnecting(CastSession castSession) {
    }

    @Override
    public void onCastConnected(CastSession castSession) {
        // Replaces any earlier client with the one of the newly connected session.
        attachClient(castSession);
    }

    @Override
    public void onCastDisconnected() {
        detachClient();
        finish();
    }

    private void attachClient(CastSession castSession) {
        // Dropping the previous client first keeps clientAdapter registered on at most one client,
        // so repeated attaches never add it twice.
        detachClient();
        remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient != null) {
            remoteMediaClient.addListener(clientAdapter);
        }
        updateViews();
    }

    private void detachClient() {
        if (remoteMediaClient != null) {
            remoteMediaClient.removeListener(clientAdapter);
            remoteMediaClient = null;
        }
    }

    private void updateViews() {
        // Each level may be null (no client, no media loaded, no metadata), and the text views are
        // then cleared.
        MediaInfo mediaInfo = remoteMediaClient == null ? null : remoteMediaClient.getMediaInfo();
        MediaMetadata metadata = mediaInfo == null ? null : mediaInfo.getMetadata();
        titleView.setText(metadata == null ? null : metadata.getString(MediaMetadata.KEY_TITLE));
        subtitleView.setText(metadata == null ? null : metadata.getString(MediaMetadata.KEY_SUBTITLE));
        // Nothing to play or pause while the receiver has no media.
        playPauseButton.setVisibility(mediaInfo == null ? View.INVISIBLE : View.VISIBLE);
        // The pause icon shows only while the receiver plays; with no client attached the play
        // icon is shown.
        playPauseButton.setImageResource(remoteMediaClient != null && remoteMediaClient.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
