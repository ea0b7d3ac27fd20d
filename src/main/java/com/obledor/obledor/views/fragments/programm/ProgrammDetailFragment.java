/*
 * Shows the detail page for one programme entry, picked by an id, with a header image or live
 * player, a description, and favorite, reminder and share controls. The fragment passes itself to
 * a ProgrammDetailController, and refreshData asks it to load a detail URL while a spinner hides
 * the content. The loaded TeaserDetail comes back through update() from an ObledorPersistence
 * observable and is rendered by setupView. Lifecycle calls are forwarded to an ExoPlayerManager
 * made in onViewCreated. Toolbar menu taps go to the favorite, share, cast queue and MeinErste
 * actions.
 */
package com.obledor.obledor.views.fragments.programm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.queue.QueueListViewActivity;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.controllers.ProgrammDetailController;
import com.obledor.obledor.controllers.TrackingController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.TeaserDetail;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.PushUtils;
import com.obledor.obledor.utils.actions.ShareAction;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.utils.helpers.ImageUrlHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.v2.ui.video.VideoContract;
import com.obledor.obledor.v2.ui.video.exoplayer.ExoPlayerManager;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.helper.TeaserHelper;
import com.obledor.obledor.views.contextmenu.ConfirmHelper;
import com.obledor.obledor.views.dialogs.DialogBase;
import com.obledor.obledor.views.fragments.programm.helper.ProgrammDetailHelper;
import com.obledor.obledor.views.listeners.OnShowMeinErste;
import com.obledor.obledor.views.listeners.ProgrammDetailListener;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * Observer receives the loaded detail, OnRefreshListener handles pull-to-refresh,
 * OnUiStateChangeListener gets player callbacks and OnMenuItemClickListener serves the toolbar
 * menu.
 */
public class ProgrammDetailFragment extends BaseFragment
        implements GuiInterface,
                   Observer,
                   Serializable,
                   SwipeRefreshLayout.OnRefreshListener,
                   VideoContract.OnUiStateChangeListener,
                   Toolbar.OnMenuItemClickListener {

    /**
     * Shown by refreshData while a load is pending and hidden again by setupView once a non-null
     * detail arrives.
     */
    @BindView(R.id.das_progress_circular) CircularProgressBar circularProgressBar;
    @BindView(R.id.exoPlayerContainerList) View exoPlayerContainer;
    /**
     * Created in onViewCreated; onStart, onPause, onResume, onStop and onRetryClick use it without
     * a null check, so they rely on the view having been created first.
     */
    private ExoPlayerManager exoPlayerManager;
    /**
     * Fetched once in onCreate from LiveProvider; both live playback and retry play this object,
     * not anything taken from the entry.
     */
    private Video video;

    private View view;
    /* play video */
    @BindView(R.id.programm_detail_play_iv) ImageView playIv;
    /* head line data */
    @BindView(R.id.programm_detail_headline_textview) TextView headline;
    @BindView(R.id.programm_detail_jetzt_live_textview) TextView jetztLive;
    @BindView(R.id.programm_detail_mehr_info_textview) TextView mehrInfo;
    /* head line image view (mediathek) */
    @BindView(R.id.programm_detail_imageview) ObleDorGlideImageView imageView;
    @BindView(R.id.programm_detail_swiperefresh) SwipeRefreshLayout swipeRefreshLayout;
    /* header */
    @BindView(R.id.programm_detail_header) FrameLayout programmDetailHeader;
    /* inhalt */
    @BindView(R.id.programm_detail_info_inhalt_content) LinearLayout inhaltContent;
    @BindView(R.id.programm_detail_info_inhalt_imageview) ImageView mehrIv;
    /* zur playlist */
    @BindView(R.id.programm_detail_zur_playlist_textview) TextView zurPlaylist;
    @BindView(R.id.programm_detail_zur_playlist_imageview) ImageView zurPlaylistIv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.programm_zur_info_wrapper) RelativeLayout zurInfoWrapper;
    @BindView(R.id.programm_mehr_info_wrapper) RelativeLayout mehrInfoWrapper;
    /* not live */
    @BindView(R.id.programm_detail_erinnern_lassen_textview) TextView lassenTextView;
    @BindView(R.id.programm_detail_info_end_date_textview) TextView endDateTextView;
    @BindView(R.id.programm_detail_noch_textview) TextView nochTv;
    @BindView(R.id.programm_detail_push_imageview) ImageView pushImageView;
    private BroadcastReceiver receiver;
    /**
     * Mirrors whether the entry is in the playlist: set from MeinErsteController in setupView and
     * flipped by favoriteClick.
     */
    private boolean isFavorite = false;
    private ProgrammDetailHelper helper;
    private MeinErsteController meinErsteController;
    /**
     * Programme id from the arguments or from refreshData; refreshData ignores a null id and keeps
     * the previous one.
     */
    private String id;
    private boolean isLive = false;
    private boolean isMute = true;
    private int progressStatus = 0;
    private ConfirmHelper confirmHelper;
    /**
     * Set in setupView from DateUtils.nextThirstyMinutes; when false, the reminder text and bell
     * get no click listener and the lighter tint.
     */
    private boolean isEnablePush = true;
    /**
     * Whether a reminder is already stored for this entry and date; it only picks the bell icon in
     * setupView.
     */
    private boolean isPush = false;
    private ProgrammDetailListener listener;
    private TeaserListener teaserListener;
    private OnShowMeinErste showMeinErste;
    private boolean isExitsAssets = false;
    /**
     * True only when TeaserHelper accepts the entry type and the video duration is non-zero; it
     * decides whether favorite and play controls appear.
     */
    private boolean isTypeVideo = true;
    private ProgrammDetailController controller;
    /**
     * Last detail URL built by refreshData; onRefresh requests this same URL again.
     */
    private String url;
    /**
     * Entry of the last rendered detail, null until setupView gets one; the click listeners and
     * share action read it.
     */
    private Entry entry;

    /**
     * The three argument keys must match those read in onCreate; for example newInstance("42",
     * true, 0) restores id "42", isLive true and progressStatus 0.
     */
    public static ProgrammDetailFragment newInstance(String programmId, boolean isLive, int progressStatus) {
        ProgrammDetailFragment fragment = new ProgrammDetailFragment();
        Bundle args = new Bundle();
        args.putString("programm_id", programmId);
        args.putBoolean("programm_is-live", isLive);
        args.putInt("programm_progress", progressStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The attaching activity is cast to MainActivity, which serves as ProgrammDetailListener,
     * TeaserListener and OnShowMeinErste, and also backs a new ConfirmHelper.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            MainActivity activity = (MainActivity) context;
            try {
                listener = activity;
                teaserListener = activity;
                showMeinErste = activity;
                confirmHelper = new ConfirmHelper(activity);
            } catch (ClassCastException e) {
                Log.e(getClass().getName(), e.getMessage());
            }
        }
    }

    /**
     * Arguments are read before the controllers are built, so doWidgets can call refreshData with
     * them. The live video is taken from LiveProvider here, before any view exists.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("programm_id");
            isLive = getArguments().getBoolean("programm_is-live");
            progressStatus = getArguments().getInt("programm_progress");
        }
        /* controller */
        controller = new ProgrammDetailController(getContext(), this);
        helper = new ProgrammDetailHelper(getContext());
        meinErsteController = new MeinErsteController(getContext());
        /* video provider */
        video = LiveProvider.getInstance(getActivity()).getLiveVideo();
    }

    /**
     * Errors from font, size and widget setup are printed and swallowed, so the player is still
     * created. The menu is inflated in doWidgets before setupCast receives toolbar.getMenu(), so
     * the cast setup sees the menu_epg items.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IndexOutOfBoundsException
                | IllegalArgumentException | InflateException | ClassCastException e) {
            e.printStackTrace();
        }
        exoPlayerManager = new ExoPlayerManager(getActivity(), exoPlayerContainer, getTracker());
        // Player state is restored from the saved bundle before this fragment registers as its UI
        // listener.
        exoPlayerManager.onRestoreInstanceState(savedInstanceState);
        exoPlayerManager.setOnUiStateChangeListener(this);
        toolbar.setOnMenuItemClickListener(this);
        CastExtraUtils.setupCast(getActivity(), toolbar.getMenu());
    }

    /**
     * Each lifecycle hook calls super first and then forwards the same event to the player
     * manager.
     */
    @Override public void onStart() {
        super.onStart();
        exoPlayerManager.onStart();
    }

    @Override public void onPause() {
        super.onPause();
        exoPlayerManager.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        exoPlayerManager.onResume();
    }

    @Override public void onStop() {
        super.onStop();
        exoPlayerManager.onStop();
    }

    @Override public int getLayoutResourcesId() {
        return R.layout.programm_detail_fragment;
    }

    /**
     * Applies the B5 face to all seven text views; headline is included here even though it gets a
     * different size below.
     */
    @Override public void setFont() {
        ObleDorFont font = ObleDorFont.newInstance(getContext());
        font.setB5(jetztLive);
        font.setB5(mehrInfo);
        font.setB5(headline);
        font.setB5(zurPlaylist);
        font.setB5(lassenTextView);
        font.setB5(endDateTextView);
        font.setB5(nochTv);
    }

    /**
     * The headline gets G2 and the other six text views get G7.
     */
    @Override public void setTextSize() {
        ObleDorTextSize size = ObleDorTextSize.newInstance(getContext());
        size.setTextSize(jetztLive, TextSizeConstants.G7);
        size.setTextSize(mehrInfo, TextSizeConstants.G7);
        size.setTextSize(headline, TextSizeConstants.G2);
        size.setTextSize(zurPlaylist, TextSizeConstants.G7);
        size.setTextSize(lassenTextView, TextSizeConstants.G7);
        size.setTextSize(endDateTextView, TextSizeConstants.G7);
        size.setTextSize(nochTv, TextSizeConstants.G7);
    }

    @Override public String getName() {
        return "ProgrammDetail";
    }

    /**
     * Data is loaded here only when the fragment in das_fragment_root is a ProgrammFragment; in
     * other cases a caller has to call refreshData itself.
     */
    @Override public void doWidgets() throws IOException, JSONException {
        if (swipeRefreshLayout != null) {
            SwipeColorsConstants.setColor(swipeRefreshLayout, getContext());
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        toolbar.inflateMenu(R.menu.menu_epg);
        if (getFragmentManager().findFragmentById(R.id.das_fragment_root) instanceof ProgrammFragment) {
            refreshData(id, isLive, progressStatus);
        }
    }

    /**
     * Stores the flag and updates the live-dependent views at once, without reloading data.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        setupLiveInfo(isLive);
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Live shows only the "jetzt live" label; otherwise the label is hidden and the end date,
     * reminder text and bell are shown. The null checks allow calls before views are bound.
     */
    private void setupLiveInfo(boolean isLive) {
        if (jetztLive != null) {
            jetztLive.setVisibility(isLive ? View.VISIBLE : View.GONE);
        }
        if (endDateTextView != null) {
            endDateTextView.setVisibility(isLive ? View.GONE : View.VISIBLE);
        }
        if (lassenTextView != null) {
            lassenTextView.setVisibility(isLive ? View.GONE : View.VISIBLE);
        }
        if (pushImageView != null) {
            pushImageView.setVisibility(isLive ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The headline comes from the LiveProvider video, and EPG mode is set before play so the
     * player starts in that mode.
     */
    private void setupPlayerVideoLive() {
        exoPlayerManager.setHeadLine(video.getTitle());
        exoPlayerManager.setEpgMode();
        exoPlayerManager.play(video);
    }

    /**
     * Example: id "42" gives the URL BASE_LIVE + TEASER_DETAIL + "42" + BASE_FULL. The old
     * description is cleared and the content hidden until update() delivers the result to
     * setupView.
     */
    public void refreshData(String id, boolean isLive, int progressStatus) {
        if (id == null) return;
        this.id = id;
        this.isLive = isLive;
        this.progressStatus = progressStatus;
        inhaltContent.removeAllViews();
        setupLiveInfo(isLive);
        // Controller is built in onCreate; without it no request is made, but the spinner is still
        // shown below.
        if (controller != null) {
            url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + id + UrlConfig.BASE_FULL;
            controller.refresh(url);
        }
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        circularProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A null detail returns before the spinner is hidden. A detail with a null entry shows the
     * content area but leaves headline and dates as they were.
     */
    public void setupView(TeaserDetail detail) {
        if (detail == null) return;
        inhaltContent.removeAllViews();
        /* view */
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        circularProgressBar.setVisibility(View.GONE);

        entry = detail.getEntry();

        if (entry == null) return;

        if (headline != null) {
            headline.setText(entry.getTeaserHeadlineLong());
        }
        if (endDateTextView != null && getContext() != null) {
            endDateTextView.setText(entry.getReferenceDateEddMMHHmm(getContext()));
        }
        // The helper builds the description view; it is capped at five lines with 5dp of extra
        // spacing (converted to pixels) and ends in an ellipsis when cut.
        if (helper != null) {
            TextView className = helper.inhaltTv(entry);
            if (className != null) {
                className.setMaxLines(5);
                className.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getResources().getDisplayMetrics()), 1f);
                className.setEllipsize(TextUtils.TruncateAt.END);
                inhaltContent.addView(className);
            }
        }
        // Live entries start the live stream. Others show the logo as a placeholder, load the
        // entry image when ImageUrlHelper returns a URL, and open the full detail when the image
        // is tapped.
        if (isLive) {
            setupPlayerVideoLive();
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.obledor_logo));

            String url = ImageUrlHelper.with(3).getUrl(detail.getEntry());
            if (url != null) {
                imageView.loadImage(url);
            }
            imageView.setOnClickListener(nextDetail);
        }
        // The "mehr info" row and the play icon both open the full detail through nextDetail.
        mehrInfoWrapper.setOnClickListener(nextDetail);
        mehrIv.setColorFilter(Color.parseColor("#777777"));
        playIv.setOnClickListener(nextDetail);
        isExitsAssets = entry.checkUrl();
        // Example: an entry of video type but with duration 0 counts as non-video, so favorites
        // and the play icon are hidden.
        isTypeVideo =
                new TeaserHelper(getContext()).checkTypeVideo(entry.getType()) && entry.getVideoDuration() != 0;

        if (!isTypeVideo) {
            enableFavorite(false);
            zurPlaylistIv.setColorFilter(Color.parseColor("#eaeaea"));
            playIv.setVisibility(View.GONE);
        } else {
            enableFavorite(true);
            isFavorite = meinErsteController.isExitsPlayList(entry);
            MenuItem menuItem = toolbar.getMenu().findItem(R.id.das_favorite);
            if (menuItem != null) {
                menuItem.setIcon(ContextCompat.getDrawable(getContext(),
                        isFavorite ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp));
            }
            zurPlaylistIv.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    !isFavorite ? R.drawable.ic_favorite_border_white_24dp : R.drawable.ic_favorite_white_24dp));
            zurInfoWrapper.setOnClickListener(favoriteClick);
            zurPlaylistIv.setColorFilter(Color.parseColor("#777777"));
            playIv.setVisibility(View.VISIBLE);
        }

        // Reminder availability depends on the reference date. The bell icon reflects an existing
        // reminder even when the controls are disabled.
        isEnablePush = DateUtils
                .nextThirstyMinutes(entry.getReferenceDateLong());
        isPush = meinErsteController
                .isExitsPush(entry.getId(), entry.getReferenceDateLong());
        lassenTextView.setOnClickListener(isEnablePush ? pushClick : null);
        pushImageView.setOnClickListener(isEnablePush ? pushClick : null);
        pushImageView.setColorFilter(Color.parseColor(isEnablePush ? "#777777" : "#eaeaea"));
        pushImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), isPush ?
                R.drawable.ic_notifications_black_24dp : R.drawable.ic_notifications_none_black_24dp));

        // Builds "programm_noch", the computed distance between reference and end date, and
        // "programm_noch_end", joined by single spaces.
        nochTv.setText(getString(R.string.programm_noch) + " " + DateUtils
                .calculatorDistance2Date(entry.getReferenceDateLong(),
                        entry.getEndDate()) + " "
                + getString(R.string.programm_noch_end));

        // Runs only when TrackingController reports tracking on. tec_id is built from the serial
        // programme and the id, each followed by a dot, e.g. "S" and "7" give "S.7."; the logged
        // event is ViewAppeared.
        TrackingController trackingController = new TrackingController(getContext());
        if (trackingController.getTracking()) {
            String tec_id = "";
            if (!entry.getSerialProgramm().equals("")) {
                tec_id = entry.getSerialProgramm() + ".";
            }
            if (!entry.getId().equals("")) {
                tec_id = tec_id + entry.getId() + ".";
            }
            IOLSession.logEvent(IOLEventType.ViewAppeared, "ObleDor Android App", null);
        }
    }

    /**
     * The observable is cast to ObledorPersistence. Rendering is skipped when no activity is
     * attached, but the refresh indicator is still stopped; nothing happens if the view is not
     * bound.
     */
    @Override public void update(Observable observable, Object o) {
        if (observable != null && swipeRefreshLayout != null) {
            ObledorPersistence persistence = (ObledorPersistence) observable;
            TeaserDetail teaserDetail = persistence.getProgrammDetail();
            if (getActivity() != null) {
                setupView(teaserDetail);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Re-requests the stored URL; the result again arrives through update() and setupView.
     */
    @Override public void onRefresh() {
        controller.refresh(url);
    }

    /**
     * Shared by the header image, the "mehr info" row and the play icon.
     */
    View.OnClickListener nextDetail = new View.OnClickListener() {
        @Override public void onClick(View view) {
            playExc(entry);
        }
    };

    /**
     * Passes the entry's id, web URL and type to the activity along with the flag true; nothing
     * happens when no TeaserListener was attached.
     */
    private void playExc(Entry entry) {
        if (teaserListener != null) {
            teaserListener.nextToDetail(entry.getId(), entry.getWeburl(), true,
                    entry.getType());
        }
    }

    /**
     * Asks for confirmation first. On OK, PushUtils.pushTeaser is called and its callback sets
     * only the bell icon from the reported state; cancel just closes the dialog.
     */
    View.OnClickListener pushClick = new View.OnClickListener() {
        @Override public void onClick(View view) {
            final DialogBase dialogBase = new DialogBase(getContext());
            dialogBase.show();
            dialogBase.setContentTv(R.string.push_notify);
            dialogBase.setCancelClick(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    dialogBase.dismiss();
                }
            });
            dialogBase.setOkClick(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    PushUtils.pushTeaser(entry, getContext(), new PushUtils.PushListener() {
                        @Override public void onPush(boolean isPush) {
                            pushImageView.setImageDrawable(
                                    ContextCompat.getDrawable(getContext(),
                                            isPush ? R.drawable.ic_notifications_black_24dp :
                                                    R.drawable.ic_notifications_none_black_24dp));
                        }
                    });
                    dialogBase.dismiss();
                }
            });
        }
    };

    /**
     * Flips isFavorite, saves or deletes the entry in the playlist, and updates both favorite
     * icons to match. Does nothing before an entry has been loaded.
     */
    View.OnClickListener favoriteClick = new View.OnClickListener() {
        // The menu path calls this with the toolbar as the view; the view argument is not used.
        @Override public void onClick(View view) {
            if (entry != null) {
                isFavorite = !isFavorite;
                if (isFavorite) {
                    meinErsteController.onSavePlaylist(entry);
                } else {
                    meinErsteController.onDeletePlaylist(entry);
                }
                zurPlaylistIv.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        isFavorite ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp));
                MenuItem menuItem = toolbar.getMenu().findItem(R.id.das_favorite);
                if (menuItem != null) {
                    menuItem.setIcon(ContextCompat.getDrawable(getContext(),
                            !isFavorite ? R.drawable.ic_favorite_border_white_24dp : R.drawable.ic_favorite_white_24dp));
                }
            }
        }
    };

    /**
     * Hides or shows the toolbar favorite item and the playlist row together, so the two never
     * disagree.
     */
    private void enableFavorite(boolean enable) {
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.das_favorite);
        if (menuItem != null) {
            menuItem.setVisible(enable);
        }
        if (zurInfoWrapper != null) {
            zurInfoWrapper.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shares the entry from the last rendered detail through ShareAction.
     */
    @Override public void onShareClick() {
        ShareAction.showShareTeaser(getActivity(), entry);
    }

    /**
     * These player callbacks have no handling in this fragment.
     */
    @Override public void onVideoStop() {

    }

    /**
     * Retries the LiveProvider video whatever isLive currently is.
     */
    @Override public void onRetryClick() {
        exoPlayerManager.play(video);
    }

    @Override public void onDownloadClick() {

    }

    @Override public void onFavoriteChange(boolean favorite) {

    }

    @Override public void onSubtitlesEnabled(boolean subtitlesEnabled) {

    }


    /**
     * Favorite reuses favoriteClick so both icons stay in sync, and cast_queue opens
     * QueueListViewActivity. The method returns true for every item, matched or not.
     */
    @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.obledor_mein_obledor:
                if (showMeinErste != null) {
                    showMeinErste.onShowMeinErste();
                }
                break;
            case R.id.das_favorite:
                favoriteClick.onClick(toolbar);
                break;
            case R.id.das_share:
                onShareClick();
                break;
            case R.id.cast_queue:
                Intent intent = new Intent(getActivity(), QueueListViewActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }
}
