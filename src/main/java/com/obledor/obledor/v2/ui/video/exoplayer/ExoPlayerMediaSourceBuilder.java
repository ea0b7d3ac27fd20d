/*
 * Creates the ExoPlayer instance and the media source it plays. One bandwidth meter and one
 * DefaultTrackSelector are shared by adaptive track selection, the network data sources, the
 * player and the quality helper. Callers first set a URI, which also clears any subtitle URI, then
 * optionally a subtitle URI, and then call getMediaSource. There the stream type inferred from the
 * URI picks an HLS or an extractor source, and a WebVTT text source is merged in when a subtitle
 * URI is set. The quality methods act only once the selector has mapped track info, and they
 * always pass renderer index 0.
 */
package com.obledor.obledor.v2.ui.video.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

public class ExoPlayerMediaSourceBuilder {

    private Context context;

    private Uri uri;
    private Uri subtitleUri;
    /**
     * Holds the content type that Util.inferContentType returns in setUri; getMediaSource switches
     * on it.
     */
    private int streamType;
    private Handler mainHandler;

    /**
     * Adaptive selection and the HTTP data sources share this meter, so bandwidth measured while
     * loading feeds the quality choice.
     */
    private DefaultBandwidthMeter bandwidthMeter;
    private TrackSelectionHelper trackSelectionHelper;
    private DefaultTrackSelector trackSelector;
    private TrackSelection.Factory trackSelection;

    public ExoPlayerMediaSourceBuilder(Context context) {
        this.context = context;
        // The no-argument Handler binds to the looper of the constructing thread, and media source
        // events are delivered on it.
        mainHandler = new Handler();
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelection = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelection);
        // Stored quality choices live in the private "video_settings" preferences file.
        trackSelectionHelper = new TrackSelectionHelper(trackSelector, context.getSharedPreferences("video_settings", Context.MODE_PRIVATE));
    }

    public void setSubtitleUri(Uri subtitleUri) {
        this.subtitleUri = subtitleUri;
    }

    public void changeQuality() {
        // Mapped track info is null until the player has prepared tracks, so the dialog can't open
        // before that.
        if (trackSelector.getCurrentMappedTrackInfo() != null) {
            trackSelectionHelper.showSelectionDialog(context, trackSelector.getCurrentMappedTrackInfo(), 0);
        }
    }

    public void setDefaultQuality() {
        // Reapplies the stored quality to renderer 0 once tracks are mapped; it does nothing
        // before then.
        if (trackSelector.getCurrentMappedTrackInfo() != null) {
            trackSelectionHelper.setDefaultQuality(trackSelector.getCurrentMappedTrackInfo(), 0);
        }
    }

    /**
     * Because this clears subtitleUri, setSubtitleUri has to be called after setUri for the
     * subtitle to be used.
     */
    public void setUri(Uri uri) {
        //Reset subtitleUri at every setUri
        subtitleUri = null;

        this.uri = uri;
        // The type comes from the extension of the last path segment: for example, "index.m3u8"
        // gives C.TYPE_HLS, while "clip.mp4" reaches the default branch.
        this.streamType = Util.inferContentType(uri.getLastPathSegment());
    }

    /**
     * The context argument feeds only the renderers factory; data sources use the builder's own
     * context.
     */
    public SimpleExoPlayer createPlayer(Context context) {
        DefaultTrackSelector.ParametersBuilder parametersBuilder = new DefaultTrackSelector.ParametersBuilder();
        //restrict the video size to 512x300 on devices below KitKat
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            parametersBuilder = parametersBuilder.setMaxVideoSize(512, 300);
        }
        // A fresh ParametersBuilder carries no selection overrides, so this drops any quality
        // override set earlier until setDefaultQuality or the dialog sets one again.
        trackSelector.setParameters(parametersBuilder);

        DefaultLoadControl loadControl = new DefaultLoadControl();

        return ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), trackSelector, loadControl);
    }

    public MediaSource getMediaSource() {

        if (uri != null) {
            Log.d("video url", uri.toString());
        } else {
            Log.e("video url", " is empty?");
        }

        MediaSource videoSource;

        // Only HLS gets its own source; every other inferred type is loaded through the extractor
        // source.
        switch (streamType) {
            default:
                Log.d("stream type other?", uri.toString());
                videoSource = new ExtractorMediaSource.Factory(getDataSourceFactory()).createMediaSource(uri, mainHandler, null);
                break;
            case C.TYPE_HLS:
                videoSource = new HlsMediaSource.Factory(getDataSourceFactory()).createMediaSource(uri, mainHandler, null);
                break;
        }

        if (subtitleUri != null) {
            // The subtitle loads without the bandwidth meter. Its WebVTT format carries the
            // default selection flag, and Integer.MAX_VALUE is passed as the duration in
            // microseconds, about 35.8 minutes.
            SingleSampleMediaSource textMediaSource = new SingleSampleMediaSource.Factory(
                    new DefaultDataSourceFactory(
                            context,
                            null,
                            getHttpDataSourceFactory()))
                    .createMediaSource(subtitleUri, Format.createTextSampleFormat(null, MimeTypes.TEXT_VTT, null, Format.NO_VALUE, C.SELECTION_FLAG_DEFAULT, null, null, 0), Integer.MAX_VALUE);

            // Merging exposes the video's tracks and the text track to the player as one source.
            return new MergingMediaSource(videoSource, textMediaSource);
        } else {
            return videoSource;
        }

    }

    private DataSource.Factory getDataSourceFactory() {
        // Network requests go through the HTTP factory with the shared meter, while
        // DefaultDataSourceFactory also serves file, asset and content URIs.
        return new DefaultDataSourceFactory(context, bandwidthMeter, getHttpDataSourceFactory());
    }

    /**
     * Util.getUserAgent prefixes "ObleDor" to the app version, Android release and ExoPlayer
     * version.
     */
    private DataSource.Factory getHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(
                com.google.android.exoplayer2.util.Util.getUserAgent(context, "ObleDor"), bandwidthMeter);
    }
}
