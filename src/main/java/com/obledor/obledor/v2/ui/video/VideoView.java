/*
 * Drives an ExoPlayer video screen inside one Activity. It builds, prepares and releases the
 * player through ExoPlayerMediaSourceBuilder, reacts to player state changes, and turns presenter
 * calls such as play, pause, stop and fullscreen into window, orientation and layout changes. The
 * mode field (VOD, LOCAL, LIVE, EPG) decides which menu and time labels are shown, whether
 * subtitles are attached and whether live offsets are computed while scrubbing. Fields marked
 * @State survive recreation through StateSaver. onSaveInstanceState first captures the current
 * position, and onRestoreInstanceState reapplies layout, orientation and menu icons from the
 * restored flags.
 */
package com.obledor.obledor.v2.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.obledor.obledor.R;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.utils.AndroidTestUtils;
import com.obledor.obledor.utils.SnackbarUtils;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.data.thumbnails.ThumbnailCue;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.v2.ui.video.exoplayer.ExoPlayerMediaSourceBuilder;
import com.obledor.obledor.v2.util.UiUtils;
import com.obledor.obledor.v2.util.glide.GlideApp;
import com.obledor.obledor.v2.util.glide.GlideThumbnailTransformation;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.PreviewView;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import de.infonline.lib.IOLEventType;

import java.util.concurrent.TimeUnit;

public class VideoView implements VideoContract.View, Player.EventListener, Toolbar.OnMenuItemClickListener,
      PlaybackControlView.VisibilityListener, PreviewLoader, PreviewView.OnPreviewChangeListener {

   private Activity activity;

   /**
    * Null until createPlayer runs and again after releasePlayer, so nearly every method checks it
    * first, and position stands in for the playback time while it is null.
    */
   private SimpleExoPlayer player;

   /**
    * Holds the URI and subtitle URI set by play and creates every new player, so quality changes
    * and media sources always come from this one builder.
    */
   private ExoPlayerMediaSourceBuilder mediaSourceBuilder;

   /**
    * Optional and set only through setOnUiStateChangeListener; most callers null-check it before
    * use.
    */
   private VideoContract.OnUiStateChangeListener listener;

   private Tracker tracker;

   private VideoContract.Presenter presenter;

   @BindView(R.id.controlsToolbar)
   Toolbar toolbar;

   @BindView(R.id.headline)
   TextView headlineTextView;

   @BindView(R.id.liveTextView)
   TextView liveTextView;

   @BindView(R.id.live_position)
   TextView livePositionTextView;

   @BindView(R.id.exo_duration)
   TextView durationTextView;

   @BindView(R.id.exo_position)
   TextView positionTextView;

   @BindView(R.id.fullscreen)
   ImageButton fullScreenButton;

   @BindView(R.id.exo_progress)
   PreviewTimeBar previewTimeBar;

   @BindView(R.id.previewImageView)
   ImageView previewImageView;

   @BindView(R.id.progressBar)
   ProgressBar progressBar;

   @BindView(R.id.retryLayout)
   View retryLayout;

   @BindView(R.id.exoplayerView)
   SimpleExoPlayerView playerView;

   /**
    * Applied as player volume 0 or 1 in both play overloads and in updateMuteState, so toggling it
    * takes effect on a live player at once.
    */
   @State
   boolean muted;

   @State
   boolean previewEnabled;

   @State
   boolean isFavorite;

   @State
   boolean fullScreen;

   @State
   boolean subtitlesOn;

   /**
    * Flipped by the action_ad menu item alongside presenter.toggleAD and reset to false in stop.
    */
   @State
   boolean playingAD = false;

   /**
    * Set only by setEpgMode. It makes onRestoreInstanceState skip orientation handling, keeps
    * resizeLayout from narrowing the player on tablets and makes the fullscreen button open
    * LiveActivity.
    */
   @State
   boolean epg;

   /**
    * Last known position in milliseconds, refreshed before saving, releasing, fullscreen and
    * minimize; getVideoPosition falls back to it when no player exists.
    */
   @State
   long position;

   /**
    * Set true by setLocalMode and setLiveMode and never cleared here. When it is true, stop does
    * not minimize and restore and resume leave orientation alone.
    */
   private boolean fullScreenLocked;

   private View exoPlayerContainer;

   /**
    * Starts as VOD in the constructor and is not saved state, so after recreation it is VOD again
    * until a set*Mode method runs.
    */
   private Mode mode;

   public VideoView(Activity activity, View exoPlayerContainer, VideoContract.Presenter presenter, Tracker tracker) {
      this.exoPlayerContainer = exoPlayerContainer;
      this.presenter = presenter;
      this.activity = activity;
      this.tracker = tracker;
      this.previewEnabled = false;
      this.mediaSourceBuilder = new ExoPlayerMediaSourceBuilder(activity);
      ButterKnife.bind(this, exoPlayerContainer);
      // The toolbar's back arrow stops playback through the presenter and then tells the listener,
      // the same path taken when playback ends.
      this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            presenter.stop();
            if (listener != null) {
               listener.onVideoStop();
            }
         }
      });
      // Live and EPG modes later clear this menu and inflate another one, which is why later code
      // checks findItem for null before using some items.
      this.toolbar.inflateMenu(R.menu.menu_video);
      this.toolbar.setOnMenuItemClickListener(this);
      this.playerView.setControllerVisibilityListener(this);
      this.previewTimeBar.setPreviewLoader(this);
      this.previewTimeBar.addOnPreviewChangeListener(this);
      mode = Mode.VOD;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // Position is otherwise refreshed only at specific moments, so it is read from the player
      // right before saving.
      if (player != null) {
         this.position = player.getCurrentPosition();
      }
      StateSaver.saveInstanceState(this, outState);
   }

   @Override
   public void onRestoreInstanceState(Bundle savedInstanceState) {
      // Restores first so the branches below see the saved fullScreen and epg values. For example,
      // a phone with fullScreen false is forced to portrait with the small layout, a landscape
      // tablet is resized with tabletLand true and keeps its saved fullscreen state, and any other
      // tablet gets user-chosen orientation.
      StateSaver.restoreInstanceState(this, savedInstanceState);
      if (!fullScreenLocked && !epg) {
         if (DetectDeviceConstant.isSmartPhone(activity) && !fullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            resizeFullScreen(false, false);
         } else if (DetectDeviceConstant.isTabletLand(activity)) {
            resizeFullScreen(fullScreen, true);
         } else if (DetectDeviceConstant.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            resizeFullScreen(fullScreen, false);
         }
         if (fullScreen) {
            fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_white_36dp);
         } else {
            fullScreenButton.setImageResource(R.drawable.ic_fullscreen_white_36dp);
         }
      }
      // Runs even in locked or EPG mode, so the system UI always matches the restored fullScreen
      // flag.
      UiUtils.launchFullscreen(this.activity, fullScreen);
      CastExtraUtils.setupCast(this.activity, toolbar.getMenu());
      updateSubtitleState(toolbar.getMenu().findItem(R.id.action_subtitles));
      updateMuteState(toolbar.getMenu().findItem(R.id.action_mute));
      // The favorite and AD items are updated only when the current menu contains them.
      if (toolbar.getMenu().findItem(R.id.action_favorite) != null) {
         updateFavoriteState(toolbar.getMenu().findItem(R.id.action_favorite));
      }
      if (toolbar.getMenu().findItem(R.id.action_ad) != null) {
         updateADState(toolbar.getMenu().findItem(R.id.action_ad));
      }
   }

   @Override
   public void pause() {
      // Keeps the player alive and only stops it from advancing; the screen-on flag is cleared so
      // the device may sleep.
      if (player != null) {
         player.setPlayWhenReady(false);
         this.tracker.track(IOLEventType.VideoPause);
         keepScreenOn(false);
      }
   }

   @Override
   public void play() {
      if (player != null) {
         tracker.track(IOLEventType.VideoPlay);
         player.setPlayWhenReady(true);
         keepScreenOn(true);
         // Volume is reapplied on each play so the mute toggle holds even after a new player was
         // built.
         player.setVolume(muted ? 0f : 1f);
      }
   }

   @Override
   public void play(@NonNull String uri, String subtitleUri, String thumbnailsUrl, long startPosition,
         boolean orientationChanged) {
      mediaSourceBuilder.setUri(Uri.parse(uri));
      if (subtitleUri != null && !subtitleUri.isEmpty() && this.mode == Mode.VOD) {
         mediaSourceBuilder.setSubtitleUri(Uri.parse(subtitleUri));
      }
      if (player != null) {
         player.release();
      }
      createPlayer();
      player.setPlayWhenReady(orientationChanged);
      keepScreenOn(orientationChanged);
      // Seeking right after prepare makes playback begin at startPosition rather than at zero.
      player.seekTo(startPosition);
      exoPlayerContainer.setVisibility(View.VISIBLE);
      retryLayout.setVisibility(View.GONE);
      AndroidTestUtils.incrementIfIdle(this);
      player.setVolume(muted ? 0f : 1f);
      tracker.track(IOLEventType.VideoPlay);
      this.position = startPosition;
      // Preview scrubbing stays off here; enablePreview is the only method that turns it back on.
      previewTimeBar.setPreviewEnabled(false);
      if (thumbnailsUrl != null && !thumbnailsUrl.isEmpty()) {
         presenter.loadThumbnails(thumbnailsUrl);
      }
   }

   @Override
   public void resume() {
      // Fullscreen system UI can be lost while paused, so it is reapplied unless a locked mode
      // owns the screen.
      if (fullScreen && !fullScreenLocked) {
         UiUtils.launchFullscreen(activity, true);
      }
      if (player == null) {
         exoPlayerContainer.setVisibility(View.GONE);
      }
   }

   @Override
   public void createPlayer() {
      // Attaching the new player to the view lets the controls and the video surface follow it.
      this.player = createFullPlayer();
      playerView.setPlayer(player);
   }

   @Override
   public void releasePlayer() {
      if (player != null) {
         // Saving the position before release keeps getVideoPosition and saved state correct once
         // player is null.
         position = player.getCurrentPosition();
         player.release();
         player = null;
      }
   }

   @Override
   public void stop() {
      // Locked modes skip minimize so their forced fullscreen and orientation stay in place while
      // the player is torn down.
      if (!fullScreenLocked) {
         minimize();
         if (DetectDeviceConstant.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
         }
      }
      releasePlayer();
      this.playingAD = false;
      // GONE, as in resume, so the stopped player leaves no empty band above the screen.
      exoPlayerContainer.setVisibility(View.GONE);
      tracker.track(IOLEventType.VideoStop);
      keepScreenOn(false);
   }

   @Override
   public void fullscreen() {
      fullScreen = true;
      if (player != null) {
         position = player.getCurrentPosition();
      }
      UiUtils.launchFullscreen(activity, true);
      if (DetectDeviceConstant.isTabletLand(activity)) {
         resizeFullScreen(true, true);
         fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_white_36dp);
         // SCREEN_ORIENTATION_USER_LANDSCAPE exists only from API 18, so older devices get fixed
         // landscape.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
         } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         }
      } else {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
         } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         }
         releasePlayer();
      }
   }

   @Override
   public void minimize() {
      fullScreen = false;
      if (player != null) {
         position = player.getCurrentPosition();
      }
      UiUtils.launchFullscreen(this.activity, false);
      if (DetectDeviceConstant.isTabletLand(activity)) {
         resizeFullScreen(false, true);
         fullScreenButton.setImageResource(R.drawable.ic_fullscreen_white_36dp);
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
      } else if (DetectDeviceConstant.isSmartPhone(activity)) {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else if (DetectDeviceConstant.isTablet(activity)) {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
      }
   }

   @Override
   public long getVideoPosition() {
      return player != null ? player.getCurrentPosition() : position;
   }

   /**
    * The empty callbacks below exist only to satisfy Player.EventListener; this class reacts to
    * state changes and errors alone.
    */
   @Override
   public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
   }

   @Override
   public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
   }

   @Override
   public void onLoadingChanged(boolean isLoading) {
   }

   @Override
   public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      // The spinner shows only while buffering and is hidden in every other state.
      if (playbackState == Player.STATE_BUFFERING) {
         progressBar.setVisibility(View.VISIBLE);
      } else {
         progressBar.setVisibility(View.GONE);
      }
      // The AndroidTestUtils calls come in pairs: buffering and idle increment, while ready and
      // ended decrement.
      switch (playbackState) {
      case Player.STATE_BUFFERING:
         AndroidTestUtils.incrementIfIdle(this);
         break;
      case Player.STATE_ENDED:
         // Playback ending takes the same stop path as the toolbar's back arrow.
         presenter.stop();
         if (listener != null) {
            listener.onVideoStop();
         }
         AndroidTestUtils.decrementIfNotIdle(this);
         break;
      case Player.STATE_IDLE:
         AndroidTestUtils.incrementIfIdle(this);
         break;
      case Player.STATE_READY:
         // The player's playWhenReady is mirrored into the presenter, and the quality resets to
         // default every time the player becomes ready.
         if (!playWhenReady) {
            presenter.pause();
         } else {
            presenter.resume();
         }
         mediaSourceBuilder.setDefaultQuality();
         AndroidTestUtils.decrementIfNotIdle(this);
         break;
      }
   }

   @OnClick(R.id.fullscreen)
   public void onFullScreenClick() {
      // In EPG mode the button opens LiveActivity instead of toggling fullscreen.
      if (epg) {
         activity.startActivity(new Intent(activity, LiveActivity.class));
      } else {
         if (fullScreen) {
            minimize();
         } else {
            fullscreen();
         }
      }
   }

   @OnClick(R.id.retry)
   public void onRetryClick() {
      // Only the overlay is hidden here; reloading is left to the listener.
      retryLayout.setVisibility(View.GONE);
      if (listener != null) {
         listener.onRetryClick();
      }
   }

   @Override
   public void onRepeatModeChanged(int repeatMode) {
   }

   @Override
   public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
   }

   @Override
   public void onPositionDiscontinuity(int reason) {
   }

   @Override
   public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
   }

   @Override
   public void onSeekProcessed() {
   }

   @Override
   public void setLocalMode() {
      // Hides download, favorite and quality, then forces fullscreen. The lock is set after
      // fullscreen runs, and the button is hidden so the screen cannot be minimized.
      mode = Mode.LOCAL;
      toolbar.getMenu().findItem(R.id.action_download).setVisible(false);
      toolbar.getMenu().findItem(R.id.action_favorite).setVisible(false);
      toolbar.getMenu().findItem(R.id.action_quality).setVisible(false);
      fullscreen();
      fullScreenLocked = true;
      fullScreenButton.setVisibility(View.GONE);
   }

   @Override
   public void setLiveMode() {
      // Swaps the position and duration labels for the live indicator and the offset label that
      // onPreview fills, then replaces the whole menu with the live menu.
      mode = Mode.LIVE;
      fullscreen();
      fullScreenLocked = true;
      fullScreenButton.setVisibility(View.GONE);
      durationTextView.setVisibility(View.INVISIBLE);
      positionTextView.setVisibility(View.INVISIBLE);
      livePositionTextView.setVisibility(View.VISIBLE);
      liveTextView.setVisibility(View.VISIBLE);
      toolbar.getMenu().clear();
      toolbar.inflateMenu(R.menu.menu_video_live);
      previewTimeBar.setPreviewEnabled(false);
   }

   @Override
   public void setEpgMode() {
      mode = Mode.EPG;
      toolbar.setNavigationIcon(null);
      // muted is forced before updateMuteState so that the icon and any existing player's volume
      // both show mute. EPG mode does not lock fullscreen.
      muted = true;
      toolbar.getMenu().clear();
      toolbar.inflateMenu(R.menu.menu_video_epg);
      updateMuteState(toolbar.getMenu().findItem(R.id.action_mute));
      liveTextView.setVisibility(View.VISIBLE);
      durationTextView.setVisibility(View.INVISIBLE);
      positionTextView.setVisibility(View.INVISIBLE);
      this.epg = true;
      previewTimeBar.setPreviewEnabled(false);
   }

   @Override
   public void setFavorite(boolean isFavorite) {
      // The field is stored even when the menu lacks the item, so a later restore or menu refresh
      // still shows it.
      this.isFavorite = isFavorite;
      if (this.toolbar.getMenu() != null && this.toolbar.getMenu().findItem(R.id.action_favorite) != null) {
         updateFavoriteState(toolbar.getMenu().findItem(R.id.action_favorite));
      }
   }

   @Override
   public void setHeadLine(String headline) {
      headlineTextView.setText(headline);
   }

   @Override
   public void setSubHeadLine(String subHeadline) {
   }

   @Override
   public void onPlayerError(ExoPlaybackException error) {
      // The player is kept rather than released; the retry overlay hands recovery to the listener.
      presenter.pause();
      retryLayout.setVisibility(View.VISIBLE);
   }

   @Override
   public void setOnUiStateChangeListener(VideoContract.OnUiStateChangeListener listener) {
      this.listener = listener;
   }

   @Override
   public void enableSubtitleToggle(boolean enabled) {
      if (toolbar.getMenu() != null) {
         this.toolbar.getMenu().findItem(R.id.action_subtitles).setVisible(enabled);
      }
   }

   @Override
   public void enableDownload(boolean enabled) {
      // Checks for the item because replaced menus may not contain action_download.
      if (toolbar.getMenu() != null && toolbar.getMenu().findItem(R.id.action_download) != null) {
         toolbar.getMenu().findItem(R.id.action_download).setVisible(enabled);
      }
   }

   /**
    * A parent width of zero means layout has not happened yet, so the resize waits for a layout
    * pass with a real width. The listener removes itself after its one successful run. The system
    * UI follows the fullScreen field, while the layout follows the fullscreen argument.
    */
   private void resizeFullScreen(final boolean fullscreen, final boolean tabletLand) {
      final View view = (View) playerView.getParent();
      if (view.getWidth() == 0) {
         view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
               if (view.getWidth() != 0) {
                  UiUtils.launchFullscreen(VideoView.this.activity, fullScreen);
                  resizeLayout(fullscreen, tabletLand);
                  view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               }
            }
         });
      } else {
         UiUtils.launchFullscreen(this.activity, fullScreen);
         resizeLayout(fullscreen, tabletLand);
      }
   }

   /**
    * Fullscreen uses the grandparent's width and, from API 17, the display's real height including
    * system bars. Otherwise the width is full, or two thirds on a landscape tablet outside EPG,
    * and the height is width * 9 / 16. Example: a parent 1200 wide on a landscape tablet gives
    * width (int)(1200*0.667)=800 and height 800*9/16=450.
    */
   private void resizeLayout(boolean fullscreen, boolean tabletLand) {
      final View parentOfParent = (View) exoPlayerContainer.getParent();
      ViewGroup.LayoutParams params = playerView.getLayoutParams();
      if (fullscreen) {
         params.width = parentOfParent.getWidth();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            params.height = displayMetrics.heightPixels;
         } else {
            params.height = parentOfParent.getHeight();
         }
         if (tabletLand) {
            // The black backdrop fills the space around a fitted video; minimizing on a landscape
            // tablet removes it again.
            exoPlayerContainer.setBackgroundResource(android.R.color.black);
         }
      } else {
         if (tabletLand && !epg) {
            exoPlayerContainer.setBackground(null);
            params.width = (int) (parentOfParent.getWidth() * 0.667f);
         } else {
            params.width = parentOfParent.getWidth();
         }
         params.height = params.width * 9 / 16;
      }
      playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
      // The same params object sizes both the retry overlay and the player, so the overlay covers
      // the video exactly.
      retryLayout.setLayoutParams(params);
      playerView.setLayoutParams(params);
      playerView.invalidate();
      retryLayout.invalidate();
   }

   private SimpleExoPlayer createFullPlayer() {
      // Registering this as listener is what routes onPlayerStateChanged and onPlayerError here.
      this.player = mediaSourceBuilder.createPlayer(this.activity);
      this.player.prepare(mediaSourceBuilder.getMediaSource());
      this.player.addListener(this);
      return this.player;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      switch (item.getItemId()) {
      case R.id.action_ad:
         // The presenter is toggled and the local flag flipped together, so the two must stay in
         // step.
         presenter.toggleAD();
         playingAD = !playingAD;
         updateADState(item);
         break;
      case R.id.action_subtitles:
         subtitlesOn = !subtitlesOn;
         updateSubtitleState(item);
         if (listener != null) {
            listener.onSubtitlesEnabled(subtitlesOn);
         }
         break;
      case R.id.action_quality:
         // Quality switching is left entirely to the media source builder.
         mediaSourceBuilder.changeQuality();
         break;
      case R.id.action_share:
         if (listener != null) {
            listener.onShareClick();
         }
         break;
      case R.id.action_mute:
         muted = !muted;
         updateMuteState(item);
         break;
      case R.id.action_favorite:
         isFavorite = !isFavorite;
         updateFavoriteState(item);
         if (listener != null) {
            listener.onFavoriteChange(isFavorite);
         }
         SnackbarUtils.showFavorite(isFavorite, headlineTextView.getText().toString(), exoPlayerContainer);
         break;
      case R.id.action_download:
         listener.onDownloadClick();
         break;
      }
      if (fullScreen) {
         UiUtils.launchFullscreen(this.activity, true);
      }
      return true;
   }

   private void updateMuteState(MenuItem item) {
      // Sets the icon and the live player's volume in one place so the two cannot drift apart.
      if (muted) {
         item.setIcon(R.drawable.ic_volume_off_white_24dp);
      } else {
         item.setIcon(R.drawable.ic_volume_up_white_24dp);
      }
      if (player != null) {
         player.setVolume(muted ? 0f : 1f);
      }
   }

   private void updateFavoriteState(MenuItem item) {
      item.setIcon(isFavorite ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
   }

   private void updateSubtitleState(MenuItem item) {
      // Shows or hides the subtitle view and updates the item's check state and title to match.
      if (subtitlesOn) {
         playerView.getSubtitleView().setVisibility(View.VISIBLE);
         item.setChecked(true);
         item.setTitle(activity.getString(R.string.subtitles_on));
      } else {
         playerView.getSubtitleView().setVisibility(View.INVISIBLE);
         item.setChecked(false);
         item.setTitle(activity.getString(R.string.subtitles_off));
      }
   }

   private void updateADState(MenuItem item) {
      if (playingAD) {
         item.setTitle(activity.getString(R.string.ad_on));
         item.setChecked(true);
      } else {
         item.setChecked(false);
         item.setTitle(activity.getString(R.string.ad_off));
      }
   }

   private void keepScreenOn(boolean keepScreenOn) {
      // Adds or clears the window flag that keeps the display awake during playback.
      if (keepScreenOn) {
         activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      } else {
         activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
   }

   @Override
   public void onVisibilityChange(int visibility) {
      // Showing or hiding the controller can bring the system bars back, so fullscreen is
      // reapplied while a player exists.
      if (fullScreen && player != null) {
         UiUtils.launchFullscreen(this.activity, true);
      }
   }

   @Override
   public void enableAdToggle(boolean enabled) {
      if (toolbar.getMenu() != null && toolbar.getMenu().findItem(R.id.action_ad) != null) {
         toolbar.getMenu().findItem(R.id.action_ad).setVisible(enabled);
      }
   }

   @Override
   public void preSelectAd(boolean selected) {
      // Only the check mark is set; playingAD and the item title keep their values until
      // updateADState runs.
      if (toolbar.getMenu() != null && toolbar.getMenu().findItem(R.id.action_ad) != null) {
         toolbar.getMenu().findItem(R.id.action_ad).setChecked(selected);
      }
   }

   @Override
   public void loadImage(String imageUrl) {
      // The bitmap arrives asynchronously and becomes the player view's default artwork.
      GlideApp.with(activity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
         @Override
         public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            playerView.setDefaultArtwork(resource);
         }
      });
   }

   @Override
   public void onWindowsFocusChanged(boolean hasFocus) {
      if (fullScreen) {
         UiUtils.launchFullscreen(this.activity, true);
      }
   }

   @Override
   public void loadPreview(long currentPosition, long max) {
      // Scrubbing pauses playback and asks the presenter for the thumbnail cue at that time;
      // onStopPreview later seeks and resumes.
      if (player != null) {
         player.setPlayWhenReady(false);
         presenter.loadThumbnailCue(currentPosition);
      }
   }

   @Override
   public void loadPreview(ThumbnailCue cue) {
      // The full-size image is loaded and GlideThumbnailTransformation crops it using the cue. It
      // is cached on disk and not animated, so preview frames swap at once while dragging.
      GlideApp.with(activity).load(cue.getUrl()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .transform(new GlideThumbnailTransformation(cue)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
            .into(previewImageView);
   }

   @Override
   public void onStartPreview(PreviewView previewView, int progress) {
   }

   @Override
   public void onStopPreview(PreviewView previewView, int progress) {
      // Playback resumes after a scrub even if the video was paused before it.
      if (player != null) {
         player.seekTo(progress);
         player.setPlayWhenReady(true);
      }
   }

   @Override
   public void onPreview(PreviewView previewView, int progress, boolean fromUser) {
      // Live offsets are computed only in LIVE and EPG modes and only once the duration is known.
      if (player == null || mode == Mode.VOD || mode == Mode.LOCAL) {
         return;
      }
      if (fromUser && player.getDuration() != C.TIME_UNSET) {
         // seconds behind the live edge
         long livePosition = ((player.getDuration() / 1000) - (progress / 1000));
         // Example: duration 3,600,000 ms and progress 3,475,000 ms give 3600 - 3475 = 125 s,
         // shown as "-02:05". Offsets under 2 s hide the label.
         if (livePosition < 2) {
            livePositionTextView.setVisibility(View.GONE);
         } else {
            livePositionTextView.setVisibility(View.VISIBLE);
            long livePositionTimeMinutes = TimeUnit.SECONDS.toMinutes(livePosition);
            long livePositionTimeSeconds = livePosition - TimeUnit.MINUTES.toSeconds(livePositionTimeMinutes);
            livePositionTextView.setText("-" + String.format("%02d", livePositionTimeMinutes) + ":" + String
                  .format("%02d", livePositionTimeSeconds));
         }
      }
   }

   @Override
   public void enablePreview(boolean enabled) {
      // The flag is saved state, so the restored value reflects the last enable call.
      this.previewEnabled = enabled;
      previewTimeBar.setPreviewEnabled(previewEnabled);
   }

   /**
    * Set by the constructor and the set*Mode methods. It gates subtitles in play and the live
    * offset in onPreview.
    */
   enum Mode {
      LIVE, LOCAL, VOD, EPG
   }
}
