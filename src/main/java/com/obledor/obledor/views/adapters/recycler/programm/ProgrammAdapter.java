/*
 * Shows a programme schedule in a RecyclerView with two row kinds: a live row for a live entry
 * when the list is for today, and a teaser row for every other entry. On phones the live row hosts
 * an inline player. Creating that row attaches the shared ExoPlayerManager to the row's wrapper
 * and starts the live video at the provider's offset. Binding then sizes the wrapper to 16:9 and
 * either resumes playback or shows a play icon, depending on Wi-Fi. On tablets rows report
 * selection to ProgrammListener and load a teaser image. The last bound live holder and two
 * playback flags are shared by binding, the play-icon click handler and the public player methods;
 * pause and resume do nothing until a live row has been bound.
 */
package com.obledor.obledor.views.adapters.recycler.programm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.NetworkUtil;
import com.obledor.obledor.utils.SizeUtils;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.helpers.ImageUrlHelper;
import com.obledor.obledor.utils.listeners.OnFullScreenPlayer;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.v2.ui.video.VideoContract;
import com.obledor.obledor.v2.ui.video.exoplayer.ExoPlayerManager;
import com.obledor.obledor.views.activities.helper.LiveHelpers;
import com.obledor.obledor.views.contextmenu.ContextMenu;
import com.obledor.obledor.views.fragments.programm.helper.ProgrammListener;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.util.List;

public class ProgrammAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements View.OnClickListener, VideoContract.OnUiStateChangeListener {

  /**
   * View type codes from getItemViewType; onCreateViewHolder inflates a teaser row for any code
   * other than LIVE.
   */
  public static final int LIVE = 1;
  public static final int TEASER = 2;

  private Activity activity;
  private ExoPlayerManager exoPlayerManager;
  private List<ProgrammEntry> entries;
  private Tracker tracker;
  private ContextMenu contextMenu;

  private ProgrammListener listener;
  private OnFullScreenPlayer fullScreenPlayer;
  private TeaserListener teaserListener;

  private Uri contentUri;

  /**
   * Passed unchanged to the helper and to every onProgrammSelected call.
   */
  private int progressStatus = 0;
  private boolean isVideoCam = true;
  /**
   * True while the live video counts as playing, so the next play-icon tap pauses; onClick flips
   * it after each tap.
   */
  private boolean isPlayClick = true;
  /**
   * Gates onShown: set from the Wi-Fi check on each live bind and forced true by the first tap, so
   * on mobile data nothing resumes until the user taps.
   */
  private boolean isWifiFirst = true;
  /**
   * Set as a side effect of getItemViewType and never reset; once true it stops tablets from
   * auto-selecting the first teaser row.
   */
  private boolean haveLive = false;

  private ProgrammEntry entryLive;
  /**
   * Most recently bound live holder, read by the click handler and the player control methods.
   */
  private ProgrammAdapter.ViewHolderLive holderLive;
  private boolean today = true;
  private Video liveVideo;
  /**
   * Position at which a scroll was last tracked, compared against each bound position.
   */
  private int lastPosition;

  public ProgrammAdapter(Activity activity,
      ExoPlayerManager exoPlayerManager,
      List<ProgrammEntry> entries,
      int progressStatus,
      boolean isVideoCam,
      boolean today,
      ProgrammListener listener,
      OnFullScreenPlayer fullScreenListener,
      TeaserListener teaserListener,
      Tracker tracker) {
    this.activity = activity;
    this.exoPlayerManager = exoPlayerManager;
    this.entries = entries;
    this.tracker = tracker;
    contextMenu = new ContextMenu(activity);
    this.progressStatus = progressStatus;
    this.isVideoCam = isVideoCam;
    this.today = today;
    this.listener = listener;
    fullScreenPlayer = fullScreenListener;
    this.teaserListener = teaserListener;
    lastPosition = 0;

    LiveProvider liveProvider = LiveProvider.getInstance(activity);
    // Fetched once; onSubtitlesEnabled later changes this object's URL in place rather than
    // fetching a new one.
    liveVideo = liveProvider.getLiveVideo();
  }

  @Override public int getItemViewType(int position) {
    // A live entry gets the live layout only when today is true; for any other day it renders as a
    // teaser row.
    if (entries.get(position).isLive() && today) {
      haveLive = true;
      return LIVE;
    } else {
      return TEASER;
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case LIVE:
        View convertViewT = inflater.inflate(R.layout.programm_live_item, parent, false);
        // On non-tablets playback starts when the row is created, before binding. Each newly
        // created live holder re-attaches and restarts the one shared player.
        if (!DetectDeviceConstant.isTablet(parent.getContext())) {
          exoPlayerManager.setContainer(convertViewT.findViewById(R.id.player_wrapper));
          exoPlayerManager.setEpgMode();
          long offset = LiveProvider.getInstance(activity).getLiveOffset(true);
          exoPlayerManager.play(liveVideo, offset);
          // International feeds start with subtitles turned off.
          if (LiveProvider.getInstance(activity).isInternational()) {
            exoPlayerManager.disableSubtitles();
          }
          // Lets the player's subtitle and retry callbacks reach this adapter.
          exoPlayerManager.setOnUiStateChangeListener(this);
        }
        return new ProgrammAdapter.ViewHolderLive(convertViewT);
      default:
        View convertView = inflater.inflate(R.layout.programm_item, parent, false);
        return new ViewHolder(convertView);
    }
  }

  public void unregisterCapabilitiesReceiver() {

  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final ProgrammEntry entry = entries.get(position);
    // Built per bind because it holds the entry being shown.
    ProgrammAdapterHelper programmAdapterHelper =
        new ProgrammAdapterHelper(holder.itemView.getContext(), entry);

    if (holder instanceof ViewHolderLive) {
      // Kept so the click handler and player methods can reach the live row after binding.
      holderLive = (ViewHolderLive) holder;
      programmAdapterHelper.setFontLive(holderLive);
      programmAdapterHelper.setSizeLive(holderLive);
      programmAdapterHelper.setupProgrammLiveItem(holderLive, progressStatus);

      if (DetectDeviceConstant.isTablet(holder.itemView.getContext())) {
        holderLive.imageViewPlay.setVisibility(isVideoCam ? View.VISIBLE : View.GONE);
      }

      // The inline player path needs a layout that contains the player view; without one, the row
      // falls to the selection path below.
      if (DetectDeviceConstant.isSmartPhone(holder.itemView.getContext())
          && holderLive.exoPlayerView != null) {
        entryLive = entry;
        holderLive.imageViewPlay.setOnClickListener(this);
        SizeUtils sizeUtils = new SizeUtils();
        int screenWidth = sizeUtils.getWidthDpMatchDevice(activity);
        // 16:9 player area across the full device width
        int screenHeight = screenWidth * 9 / 16;
        // Integer division truncates the height, for example a width of 1080 gives 1080 * 9 / 16 =
        // 607.
        LinearLayout.LayoutParams param =
            new LinearLayout.LayoutParams(screenWidth, screenHeight);
        if (holderLive.playerWrapper != null) {
          holderLive.playerWrapper.setLayoutParams(param);
        }
        contentUri = LiveHelpers.getContentUri(holder.itemView.getContext());

        NetworkUtil netUtil = NetworkUtil.newInstance(holder.itemView.getContext());
        // Wi-Fi sets both flags alike. On Wi-Fi, onShown resumes playback and shows the pause
        // icon. Otherwise both flags are false and the play icon shows, so the first tap goes
        // through onShown.
        boolean isWifi = netUtil.checkingWifi();
        isWifiFirst = isWifi;
        isPlayClick = isWifi;
        if (isWifi) {
          onShown();
        } else {
          holderLive.imageViewPlay.setImageDrawable(
              ContextCompat.getDrawable(activity, R.drawable.ic_play_arrow_white_24dp));
        }
      } else {
        // Reports the live entry as selected on every bind, and again on each tap of the row.
        if (listener != null) {
          listener.onProgrammSelected(entry.getId(), entry.isLive(), progressStatus);
        }

        holderLive.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (listener != null) {
              listener.onProgrammSelected(entry.getId(), entry.isLive(), progressStatus);
            }
          }
        });

        setImage(entry, holderLive.cropImageView);
      }
    } else {
      ViewHolder viewHolder = (ViewHolder) holder;
      programmAdapterHelper.setupProgrammItem(viewHolder);
      programmAdapterHelper.setSizeNormal(viewHolder);
      programmAdapterHelper.setFontNormal(viewHolder);

      // The videocam icon follows the adapter-wide isVideoCam flag, not the entry.
      if (viewHolder.imageViewVideocam != null) {
        if (!isVideoCam) {
          viewHolder.imageViewVideocam.setVisibility(View.GONE);
        } else {
          viewHolder.imageViewVideocam.setVisibility(View.VISIBLE);
        }
      }

      if (viewHolder.imageViewShowPopupMenu != null) {
        // The menu always shows for entries with video. Otherwise it shows only when
        // DateUtils.nextThirstyMinutes returns true for the reference date. INVISIBLE keeps the
        // icon's space so the row layout does not shift.
        if (entry.isHasVideo()) {
          viewHolder.imageViewShowPopupMenu.setVisibility(View.VISIBLE);
        } else {
          boolean moreThanThirstyMinutes = DateUtils.nextThirstyMinutes(entry.getReferenceDate());
          if (!moreThanThirstyMinutes) {
            viewHolder.imageViewShowPopupMenu.setVisibility(View.INVISIBLE);
          } else {
            viewHolder.imageViewShowPopupMenu.setVisibility(View.VISIBLE);
          }
        }

        viewHolder.imageViewShowPopupMenu.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (contextMenu != null) {
              // The popup variant is chosen from the entry when tapped: the teaser menu for
              // entries with video, the reduced one otherwise.
              if (entry.isHasVideo()) {
                contextMenu.showPopupTeaser(view, entry.toEntry());
              } else {
                contextMenu.showPopupTeaserWithoutVideo(view, entry.toEntry());
              }
            }
          }
        });
      }

      if (DetectDeviceConstant.isTablet(holder.itemView.getContext())) {
        // Auto-selects the first teaser row only when getItemViewType has not yet typed any live
        // row and the list is for today.
        if (!haveLive && position == 0 && today) {
          if (listener != null) {
            listener.onProgrammSelected(entry.getId(), entry.isLive(), progressStatus);
          }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (listener != null) {
              listener.onProgrammSelected(entry.getId(), entry.isLive(), progressStatus);
            }
          }
        });

        if (viewHolder.cropImageView != null) {
          setImage(entry, viewHolder.cropImageView);
        }
      } else {
        // On phones a teaser tap opens the detail screen for a "broadcast" entry with this id. If
        // a live row with a player exists, the live player is then stopped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (teaserListener != null) {
              Entry teaser = new Entry();
              teaser.setId(entry.getId());
              teaser.setType("broadcast");
              playExc(teaser);
              if (holderLive != null && holderLive.exoPlayerView != null) {
                stopPlayerWhenChanged();
              }
            }
          }
        });
      }
    }

    // Track a scroll once the bound position moved more than five items away
    if (Math.abs(position - lastPosition) > 5) {
      // For example, with lastPosition 0, binding position 6 gives a distance of 6 and tracks;
      // binding position 9 after that gives 3 and does not.
      tracker.trackScreen("scroll");
      lastPosition = position;
    }
  }

  /**
   * Forwards the teaser's id, web URL and type with the flag true; does nothing without a teaser
   * listener.
   */
  private void playExc(Entry teaser) {
    if (teaserListener != null) {
      teaserListener.nextToDetail(teaser.getId()
          , teaser.getWeburl(), true, teaser.getType());
    }
  }

  @Override public int getItemCount() {
    return entries.size();
  }

  public void stopPlayerWhenChanged() {
    onHidden();
  }

  public void pausePlayerWhenChange() {
    onPause();
  }

  public void playVideoWhenChange() {
    onShown();
  }

  /**
   * Unlike row creation, retry and subtitle changes, this starts the live video without a live
   * offset.
   */
  public void play() {
    exoPlayerManager.play(liveVideo);
  }

  /**
   * Returns early until a live row has been bound. Playback resumes only when isWifiFirst is set,
   * while contentUri is refreshed on every call.
   */
  private void onShown() {
    if (holderLive == null) return;

    contentUri = LiveHelpers.getContentUri(activity);

    if (holderLive.exoPlayerView != null && isWifiFirst) {
      exoPlayerManager.play();
    }

    if (holderLive.imageViewPlay != null && isWifiFirst) {
      holderLive.imageViewPlay.setImageDrawable(
          ContextCompat.getDrawable(activity, R.drawable.ic_pause_white_24dp));
    }
  }

  private void onPause() {
    // Requires the inline player view, so on non-phone layouts it leaves the player untouched.
    if (holderLive == null || holderLive.exoPlayerView == null) return;
    exoPlayerManager.pause();
    if (holderLive.imageViewPlay != null) {
      holderLive.imageViewPlay.setImageDrawable(
          ContextCompat.getDrawable(activity, R.drawable.ic_play_arrow_white_24dp));
    }
  }

  private void onHidden() {
    // Stops the manager even when no live row has been bound; only the icon update needs the
    // holder.
    exoPlayerManager.stop();
    if (holderLive != null && holderLive.imageViewPlay != null) {
      holderLive.imageViewPlay.setImageDrawable(
          ContextCompat.getDrawable(activity, R.drawable.ic_play_arrow_white_24dp));
    }
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.programm_item_time) TextView textViewTime;
    @BindView(R.id.programm_item_headline) TextView textViewHeadline;
    @BindView(R.id.programm_item_text) TextView textViewText;
    @BindView(R.id.programm_item_video) ImageView imageViewVideocam;
    @Nullable @BindView(R.id.programm_item_menu) ImageView imageViewShowPopupMenu;
    @Nullable @BindView(R.id.programm_iv) ObleDorGlideImageView cropImageView;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  public static class ViewHolderLive extends RecyclerView.ViewHolder {

    @BindView(R.id.programm_live_item_time) TextView textViewTimeLive;
    @BindView(R.id.das_text_view4) TextView textViewLive;
    @BindView(R.id.programm_live_item_headline) TextView textViewHeadlineLive;
    @BindView(R.id.programm_live_item_text) TextView textViewTextLive;
    @BindView(R.id.programm_live_item_video) ImageView imageViewPlay;

    @Nullable @BindView(R.id.player_wrapper) FrameLayout playerWrapper;
    @Nullable @BindView(R.id.exoplayerView) SimpleExoPlayerView exoPlayerView;
    @Nullable @BindView(R.id.programm_iv) ObleDorGlideImageView cropImageView;
    @Nullable @BindView(R.id.programm_live_pr) ProgressBar progressBar;

    public ViewHolderLive(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Loads nothing when the entry or view is null. No teaser images, or no URL from the helper,
   * clears the view.
   */
  public void setImage(ProgrammEntry entry, final ObleDorGlideImageView imageView) {
    if (entry != null && imageView != null) {
      List<Image> images = entry.getTeaserImage();
      if (images == null || images.isEmpty()) {
        imageView.loadImage(null);
        return;
      }
      String url = ImageUrlHelper.with(1).getUrl(entry);
      imageView.loadImage(url);
    }
  }

  @Override public void onClick(View view) {
    // Only the play icon is registered with this listener. On Wi-Fi the first tap pauses, because
    // isPlayClick starts true. On mobile data the first tap resumes, because isPlayClick is false
    // and isWifiFirst has just been set true.
    if (view.equals(holderLive.imageViewPlay)) {
      isWifiFirst = true;

      if (isPlayClick) {
        onPause();
      } else {
        onShown();
      }

      isPlayClick = !isPlayClick;
    }
  }

  @Override public void onSubtitlesEnabled(boolean enable) {
    LiveProvider liveProvider = LiveProvider.getInstance(activity);
    // Switches the shared video object between the subtitle URL and the provider's plain live URL,
    // then restarts at a fresh offset so playback stays near live.
    if (enable) {
      String subtitlesUrl = liveProvider.getSubtitlesUrl();
      liveVideo.setUrl(subtitlesUrl);
    } else {
      liveVideo.setUrl(liveProvider.getLiveVideo().getUrl());
    }
    long offset = liveProvider.getLiveOffset(true);
    exoPlayerManager.play(liveVideo, offset);
  }

  @Override public void onRetryClick() {
    // Retrying restarts the same video at the offset current at the time of the click.
    LiveProvider liveProvider = LiveProvider.getInstance(activity);
    long offset = liveProvider.getLiveOffset(true);
    exoPlayerManager.play(liveVideo, offset);
  }

  @Override public void onShareClick() {
    // unused
  }

  @Override public void onVideoStop() {
    // unused
  }

  @Override public void onDownloadClick() {
    // unused
  }

  @Override public void onFavoriteChange(boolean bookmarked) {
    // unused
  }
}
