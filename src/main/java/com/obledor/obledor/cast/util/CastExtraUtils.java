/*
 * Wires Google Cast into screens and turns app content into cast media descriptions. The two
 * setupCast overloads first check availability through the matching isCastAvailable. They then
 * install a dialog factory through setupDialogs before CastButtonFactory binds the menu item or
 * button, and tell the BaseActivity's cast manager about it. getQueuePopup picks a queue menu from
 * the queue's state. toMediaInfo and switchLiveMediaInfo build MediaInfo objects for on-demand
 * entries and live streams.
 */
package com.obledor.obledor.cast.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.app.MediaRouteControllerDialogFragment;
import android.support.v7.app.MediaRouteDialogFactory;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.helpers.ImageUrlHelper;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;

import de.obledor.castmanager.CastQueueProvider;
import de.obledor.castmanager.util.CastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CastExtraUtils {

    /**
     * Request code handed to the Play Services error dialog, so the activity's result callback can
     * recognise the resolution result.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1001;

    /**
     * Returns true only when Play Services report SUCCESS. Every other result returns false. A
     * user-resolvable error also shows the error dialog when showErrorDialog is true, while other
     * errors return false without any UI.
     */
    public static boolean checkPlayServices(Activity activity, boolean showErrorDialog) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                if (showErrorDialog) {
                    Dialog dialog = googleApiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                    // getErrorDialog may return null, in which case nothing is shown and the
                    // method still returns false.
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Checks whether google cast framework is available
     *
     * @param activity activity to check
     * @param castMR   cast button to check for
     * @return true if cast flow is available, false otherwise
     */
    public static boolean isCastAvailable(Activity activity, MediaRouteButton castMR) {
        // setupCast later casts the activity to BaseActivity to reach its cast manager, so any
        // other activity is reported as cast-unavailable.
        if (!(activity instanceof BaseActivity)) {
            return false;
        }
        return castMR != null && CastUtils.isCastAvailable(activity);
    }

    /**
     * Checks whether google cast framework is available
     *
     * @param activity activity to check
     * @param menu     to check for cast menu item in
     * @return true if cast flow is available, false otherwise
     */
    public static boolean isCastAvailable(Activity activity, Menu menu) {
        // The menu must be non-null; a menu without the cast item reports cast as unavailable.
        if (!(activity instanceof BaseActivity)) {
            return false;
        }
        return menu.findItem(R.id.cast_menu_item) != null && CastUtils.isCastAvailable(activity);
    }

    /**
     * Returns false and changes nothing when cast is unavailable. Otherwise the dialog factory is
     * attached before CastButtonFactory binds the item, and the menu is then registered with the
     * activity's cast manager.
     */
    public static boolean setupCast(Activity activity, Menu menu) {
        if (!isCastAvailable(activity, menu)) {
            return false;
        }
        // A null button selects the action-provider branch in setupDialogs; true keeps dialog
        // clicks enabled.
        setupDialogs(menu.findItem(R.id.cast_menu_item), null, true);
        CastButtonFactory.setUpMediaRouteButton(activity, menu, R.id.cast_menu_item);
        ((BaseActivity) activity).getCastActivityManager().setMenu(menu);
        return true;
    }

    /**
     * Same order as the menu variant, but it also turns off the cast manager's overlay and sets
     * the button's visibility from the current cast state.
     */
    public static boolean setupCast(Activity activity, MediaRouteButton castButton) {
        if (!isCastAvailable(activity, castButton)) {
            return false;
        }

        setupDialogs(null, castButton, true);
        CastButtonFactory.setUpMediaRouteButton(activity, castButton);
        ((BaseActivity) activity).getCastActivityManager().setOverlayEnabled(false);

        // The button is hidden only for NO_DEVICES_AVAILABLE; every other state, whether connected
        // or not, shows it.
        if (CastContext.getSharedInstance(activity).getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            castButton.setVisibility(View.VISIBLE);
        } else {
            castButton.setVisibility(View.GONE);
        }

        // Ends any running drawable state animation so the button shows its current state
        // immediately after the visibility change.
        castButton.jumpDrawablesToCurrentState();
        return true;
    }

    /**
     * Only one target is used: castButton when it is non-null, otherwise the
     * MediaRouteActionProvider of castItem, which must then carry such a provider. Each controller
     * dialog fragment the factory creates carries allowClick.
     */
    public static void setupDialogs(MenuItem castItem, MediaRouteButton castButton, final boolean allowClick) {
        MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory() {

            @NonNull
            @Override
            public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
                // allowClick is final so the anonymous factory can capture it; every dialog opened
                // later uses the value from this call.
                return CastControllerDialogFragment.newInstance(allowClick);
            }
        };

        if (castButton == null) {
            MediaRouteActionProvider provider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(castItem);
            provider.setDialogFactory(dialogFactory);
        } else {
            castButton.setDialogFactory(dialogFactory);
        }
    }

    public static PopupMenu getQueuePopup(Context context, View anchor) {
        CastQueueProvider queueProvider = CastQueueProvider.getInstance(context);
        PopupMenu queuePopup = new PopupMenu(context, anchor);
        MenuInflater menuInflater = queuePopup.getMenuInflater();

        int idToInflate;
        // A detached queue or an empty one (count 0) gets the detached menu; only an attached,
        // non-empty queue gets the regular add-to-queue menu.
        if (queueProvider.isQueueDetached() || queueProvider.getCount() == 0) {
            idToInflate = R.menu.detached_popup_add_to_queue;
        } else {
            idToInflate = R.menu.popup_add_to_queue;
        }
        menuInflater.inflate(idToInflate, queuePopup.getMenu());

        return queuePopup;
    }

    @Nullable
    public static MediaInfo toMediaInfo(Entry entry) {
        // Returns null without an entry or player URL, so callers must handle a null result.
        if (entry == null || entry.getPlayerUrl() == null) {
            return null;
        }
        String url = entry.getPlayerUrl();
        // The entry must have a non-null subtitles object, since it is dereferenced directly.
        String subtitle = entry.getSubtitles().getSubtitleWebVTT();

        List<MediaTrack> mediaTracks = new ArrayList<>();
        // A subtitle track is added only for a non-empty WebVTT URL; otherwise the media is sent
        // with an empty track list.
        if (subtitle != null && !subtitle.isEmpty()) {
            MediaTrack subtitles = new MediaTrack.Builder(0, 1)
                    .setLanguage(Locale.GERMAN)
                    .setContentId(subtitle)
                    .setSubtype(1)
                    .setName("Deutsch")
                    .build();
            mediaTracks.add(subtitles);
        }

        // Two image URLs come from ImageUrlHelper with different arguments; they are added in this
        // order, and either one is skipped when null.
        String image = ImageUrlHelper.with(3).getUrl(entry);
        String preview = ImageUrlHelper.with(1).getUrl(entry);

        MediaMetadata metadata = new MediaMetadata();
        metadata.putString(MediaMetadata.KEY_TITLE, entry.getHeadline());
        metadata.putString(MediaMetadata.KEY_SUBTITLE, entry.getSerialProgramName());
        if (image != null) {
            metadata.addImage(new WebImage(Uri.parse(image)));
        }
        if (preview != null) {
            metadata.addImage(new WebImage(Uri.parse(preview)));
        }

        // On-demand entries are sent as buffered MP4 with the entry's duration, the track list and
        // the metadata built above.
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setStreamDuration(entry.getVideoDuration())
                .setContentType("video/mp4")
                .setMediaTracks(mediaTracks)
                .setMetadata(metadata)
                .build();
    }

    /**
     * With newValue true the URL becomes the provider's subtitles URL and the metadata key
     * "subtitles" is set to "s"; with false the live video URL is used and null is put under that
     * key. The metadata of the given MediaInfo is reused. Only URL, live stream type, HLS content
     * type and metadata are set, so the input's tracks and duration are not carried over.
     */
    public static MediaInfo switchLiveMediaInfo(MediaInfo mediaInfo, boolean newValue, LiveProvider liveProvider) {
        Video liveVideo = liveProvider.getLiveVideo();
        String url = newValue ? liveProvider.getSubtitlesUrl() : liveVideo.getUrl();

        MediaMetadata metadata = mediaInfo.getMetadata();
        metadata.putString("subtitles", newValue ? "s" : null);

        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("application/x-mpegurl")
                .setMetadata(metadata)
                .build();
    }
}
