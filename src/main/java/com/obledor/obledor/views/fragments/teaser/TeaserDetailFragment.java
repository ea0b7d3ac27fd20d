/*
 * Shows the detail screen for one entry. It takes an id and play/teaser flags as arguments and
 * requests the entry's data by URL when none was restored. Once an entry arrives through update or
 * the saved bundle, it builds the tabbed pager, headline, image and play button. setup is the
 * central step every path ends in: it records history, reads the favorite state, picks a tab and
 * either starts the player or just loads the image. Cast callbacks and updateCastingState keep the
 * casting banner, play button and favorite item in step with whether the current cast queue item
 * is this entry. The fields entry, casting, currentTab and autoPlay carry state across lifecycle
 * calls, and casting plus currentTab are saved for recreation.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.CastExpandedControlsActivity;
import com.obledor.obledor.cast.queue.QueueListViewActivity;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.controllers.TeaserDetailController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.TeaserDetail;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.AndroidTestUtils;
import com.obledor.obledor.utils.SnackbarUtils;
import com.obledor.obledor.utils.actions.ShareAction;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.v2.ui.comments.CommentsActivity;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.activities.helper.CommunicationAction;
import com.obledor.obledor.views.adapters.pagers.TeaserDetailAdapterPager;
import com.obledor.obledor.views.contextmenu.ConfirmHelper;
import com.obledor.obledor.views.fragments.teaser.helper.OnShowPlayerListener;
import com.obledor.obledor.views.fragments.teaser.helper.TeaserDetailHelper;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastSession;

import de.obledor.castmanager.CastQueueProvider;
import de.obledor.castmanager.CastSessionManager;
import de.obledor.castmanager.util.CastUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * Detail screen for one teaser. It observes ObledorPersistence for loaded data, follows pager tab
 * changes and cast state, and handles toolbar menu clicks.
 */
public class TeaserDetailFragment extends BaseFragment implements GuiInterface, Observer, ViewPager.OnPageChangeListener,
		CastSessionManager.OnCastStateListener, Toolbar.OnMenuItemClickListener {

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate; the tablet flag lets
	 * onCreate tell whether the layout changed since the tab index was saved.
	 */
	private static final String STATE_CASTING = "state_casting";
	private static final String STATE_TAB = "state_tab";
	private static final String STATE_TABLET_LAND = "state_tablet_land";

	/**
	 * Set by setup only for a commentable entry with a non-empty broadcast id, from getBroadExId;
	 * passed to CommentsActivity and stays null otherwise.
	 */
	String broadExId;

	@BindView(R.id.das_toolbar)
	Toolbar toolbar;

	@BindView(R.id.das_title_tv)
	TextView titleTv;

	/**
	 * Both pagers are nullable because a layout may lack either one; setup uses viewPagerLand on
	 * tablet landscape and viewPager elsewhere.
	 */
	@Nullable
	@BindView(R.id.teaser_detail_pager)
	ViewPager viewPager;

	@Nullable
	@BindView(R.id.teaser_detail_pager_land)
	ViewPager viewPagerLand;

	@BindView(R.id.teaser_detail_iv)
	ObleDorGlideImageView teaserIv;

	@BindView(R.id.teaser_detail_headline_tv)
	TextView headline;

	@BindView(R.id.teaser_detail_tab)
	ObleDorTabLayout tabLayout;

	@BindView(R.id.teaser_detail_play_iv)
	ImageView playIv;

	/**
	 * Made visible by refreshData while a request is pending and hidden at the start of update.
	 */
	@Nullable
	@BindView(R.id.das_progress)
	CircularProgressBar progressBar;

	@BindView(R.id.frame_casting)
	View chromecastFrame;

	@BindView(R.id.text_casting)
	TextView chromecastText;

	@BindView(R.id.write_comment_button)
	FloatingActionButton writeCommentButton;

	private Context context;
	private TeaserDetailController<TeaserDetailFragment> controller;
	private TeaserDetailAdapterPager adapterPager;
	private OnShowPlayerListener listener;
	private TeaserDetailHelper helper;
	private MeinErsteController meinErsteController;
	/**
	 * When true, setup starts the player as soon as a playable entry is bound; onStop clears it,
	 * so a later setup after returning only loads the image.
	 */
	private boolean isPlay = false;
	private boolean isTeaser = true;
	/**
	 * True only on a fresh create without saved state; setup turns it false while a cast session
	 * exists, and once false it stays false for the fragment's life.
	 */
	private boolean autoPlay = true;
	private boolean requestedConnect = false;
	/**
	 * Whether the current cast queue item is this entry; recomputed by updateCastingState and kept
	 * across recreation.
	 */
	private boolean casting = false;
	private boolean hasThumbnails = false;
	private boolean isFavorite = false;
	/**
	 * -1 means no tab has been chosen, so setup picks a default from the entry; otherwise it holds
	 * the last selected page.
	 */
	private int currentTab = -1;

	private Entry entry;
	private String id;

	private MainActivity mainActivity;
	private ConfirmHelper confirmHelper;
	private CommunicationAction communicationAction;

	private View view;

	private boolean tabletLandscape;

	private MenuItem favoriteItem;

	/**
	 * Packs the arguments under the exact keys onCreate reads back.
	 */
	public static TeaserDetailFragment newInstance(final String id, boolean isPlay, boolean isTeaser) {
		final TeaserDetailFragment fragment = new TeaserDetailFragment();
		Bundle args = new Bundle();
		args.putString("teaser-id", id);
		args.putBoolean("teaser-is-play", isPlay);
		args.putBoolean("teaser-is-teaser", isTeaser);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Helpers and the player listener are set only when the host is a MainActivity; onDetach
		// clears the helpers again.
		if(context instanceof MainActivity) {
			this.mainActivity = (MainActivity) context;
			this.confirmHelper = new ConfirmHelper(mainActivity);
			this.communicationAction = new CommunicationAction(mainActivity);
			try {
				this.listener = mainActivity;
			} catch (NullPointerException | ClassCastException jse) {
				Log.e(this.getClass().getName(), jse.getMessage());
			}
		}
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (getArguments() != null) {
			// A missing id falls back to an empty string, which refreshData still appends to the
			// request URL.
			this.id = getArguments().getString("teaser-id", "");
			this.isPlay = getArguments().getBoolean("teaser-is-play");
			this.isTeaser = getArguments().getBoolean("teaser-is-teaser");
		}
		// With saved state present autoPlay is false, so setup will not start the player again
		// after recreation.
		autoPlay = savedInstanceState == null;
		meinErsteController = new MeinErsteController(getContext());
		controller = new TeaserDetailController<>(getActivity(), this, isTeaser);
		helper = new TeaserDetailHelper(getContext());
		if (savedInstanceState != null) {
			entry = (Entry) savedInstanceState.getSerializable("teaser-detail");
			casting = savedInstanceState.getBoolean(STATE_CASTING);
			currentTab = savedInstanceState.getInt(STATE_TAB);
			boolean currentTablet = savedInstanceState.getBoolean(STATE_TABLET_LAND);

			// Shift the saved tab index when the layout changed between tablet landscape and the other layouts
			if(currentTablet && !DetectDeviceConstant.isTabletLand(getContext())) {
				// Example: tab 1 saved in tablet landscape becomes tab 2 in the other layouts;
				// moving into tablet landscape shifts the other way.
				currentTab++;
			} else if(!currentTablet && DetectDeviceConstant.isTabletLand(getContext())) {
				currentTab--;
			}
		}
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		// Any listed exception from widget setup is printed and swallowed, so the play button
		// check and cast listener registration below still run.
		try {
			setFont();
			setTextSize();
			doWidgets();
		} catch (InflateException ie) {
			ie.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (ClassCastException cce) {
			cce.printStackTrace();
		} catch (IndexOutOfBoundsException ioobe) {
			ioobe.printStackTrace();
		} catch (JSONException je) {
			je.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// Opened without the play flag, the screen starts with the play button hidden.
		if (!isPlay) {
			hidePlayButton();
		}

		// Paired with the removal in onDestroyView, so the listener lives only as long as the
		// view.
		getCastManager().addOnCastStateListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recorded here so onSaveInstanceState can store which layout the saved tab index belongs
		// to.
		tabletLandscape = DetectDeviceConstant.isTabletLand(getContext());
		try {
			// Rebinds an entry already held, such as one restored in onCreate or loaded before a
			// pause; a fresh load arrives through update instead.
			if (entry != null) {
				setup(entry);
			}
		} catch (IllegalStateException is) {
			is.printStackTrace();
		} catch (NullPointerException is) {
			is.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		}
		getCastManager().setMenu(toolbar.getMenu());
		updateCastingState();
	}

	@Override
	public void onStop() {
		super.onStop();
		isPlay = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getCastManager().removeOnCastStateListener(this);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_CASTING, casting);
		outState.putInt(STATE_TAB, currentTab);
		outState.putBoolean(STATE_TABLET_LAND, tabletLandscape);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.mainActivity = null;
		this.confirmHelper = null;
		this.communicationAction = null;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.das_favorite:
				// Toggling needs an entry that passes checkUrl; the snackbar still shows for any
				// loaded entry, reporting the unchanged state when toggling was skipped.
				if (entry != null && entry.checkUrl()) {
					setFavorite(!isFavorite);
				}
				if (entry != null) {
					SnackbarUtils.showFavorite(isFavorite, entry.getTeaserHeadlineLong(), headline);
				}
				return true;
			case R.id.das_share:
				if (entry != null) {
					ShareAction.showShareTeaser(getActivity(), entry);
				}
				return true;
			case R.id.obledor_mein_obledor:
				communicationAction.onShowMeinErsteListener();
				return true;
			case R.id.cast_queue:
				Intent intent = new Intent(getActivity(), QueueListViewActivity.class);
				startActivity(intent);
				return true;
			default:
				return false;
		}
	}

	/**
	 * With an empty queue, this entry is cast at once and the player manager is set to resume on
	 * disconnect; a non-empty queue is left alone. With an entry and an activity the local player
	 * is stopped; the favorite item and play button are hidden either way.
	 */
	@Override
	public void onCastConnecting(CastSession session) {
		if (entry != null && getActivity() != null) {
			if (CastQueueProvider.getInstance(getActivity()).getCount() == 0) {
				listener.onCast(CastExtraUtils.toMediaInfo(entry), entry);
				casting = true;
				showCasting(true);
				((MainActivity) getActivity()).getCastPlayerManager().setResumeOnDisconnect(true);
			}

			listener.onStopPlayer();
			requestedConnect = true;
		}
		favoriteItem.setVisible(false);
		hidePlayButton();
	}

	/**
	 * The casting state is refreshed only when the queue holds items, since with none there is no
	 * current item to compare against.
	 */
	@Override
	public void onCastConnected(CastSession session) {
		if (CastQueueProvider.getInstance(getActivity()).getCount() > 0) {
			updateCastingState();
		}
	}

	/**
	 * showCasting(false) restores the play button, hides the banner and recomputes the favorite
	 * item's visibility for the ended session.
	 */
	@Override
	public void onCastDisconnected() {
		getCastManager().setMenu(toolbar.getMenu());
		showCasting(false);
	}

	@OnClick(R.id.frame_casting)
	public void onCastingClick() {
		startActivity(new Intent(getActivity(), CastExpandedControlsActivity.class));
	}

	/**
	 * Applies the B7 style of ObleDorFont to the headline only.
	 */
	@Override
	public void setFont() {
		final ObleDorFont font = ObleDorFont.newInstance(getContext());
		font.setB7(headline);
	}

	@Override
	public void setTextSize() {

	}

	/**
	 * Shows the button first, then hides it again for an entry without a player URL; with no entry
	 * yet the button stays visible.
	 */
	private void showPlayButton() {
		if (playIv != null) {
			playIv.setVisibility(View.VISIBLE);
		}
		if (entry != null && entry.getPlayerUrl() == null) {
			hidePlayButton();
		}
	}

	private void hidePlayButton() {
		if (playIv != null) {
			playIv.setVisibility(View.GONE);
		}
	}

	@Override
	public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

		// incrementIfIdle is balanced by decrementIfNotIdle at the end of setup; the retry timer
		// covers a request that returns no entry in time.
		if (entry == null) {
			AndroidTestUtils.incrementIfIdle(this);
			refreshData(this.id);
			handlerLoading();
		} else {
			setup(entry);
		}

		if (playIv != null) {
			playIv.setOnClickListener(showPlayer);
		}

		// The button stays hidden until an entry with a player URL is bound.
		if (playIv != null && (entry == null || entry.getPlayerUrl() == null)) {
			hidePlayButton();
		}

		if (viewPager != null) {
			viewPager.addOnPageChangeListener(this);
		}

		if (viewPagerLand != null) {
			viewPagerLand.addOnPageChangeListener(this);
		}

		// setup may already have run above before this inflation, which is why setup checks
		// favoriteItem for null.
		toolbar.inflateMenu(R.menu.menu_teaser_detail);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

		Menu menu = toolbar.getMenu();
		CastExtraUtils.setupCast(getActivity(), menu);
		favoriteItem = menu.findItem(R.id.das_favorite);
		toolbar.setOnMenuItemClickListener(this);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = getActivity();
				if (activity != null) {
					activity.onBackPressed();
				}
			}
		});
		getCastManager().setMenu(menu);
	}

	/**
	 * Plays locally when no cast session is connected; when one is, offers a popup to play now,
	 * play next or add to the queue. Nothing happens while a session is still connecting, without
	 * a listener or without a player URL.
	 */
	private View.OnClickListener showPlayer = new View.OnClickListener() {
		@Override
		public void onClick(View that) {
			if (entry == null) {
				return;
			}
			if (listener != null && !getCastManager().isCastConnecting() && entry.getPlayerUrl() != null) {
				if (!getCastManager().isCastConnected()) {
					listener.onShowPlayerTeaser(entry);
					return;
				}

				PopupMenu popupMenu = CastExtraUtils.getQueuePopup(getActivity(), that);
				popupMenu.setOnMenuItemClickListener(popupListener);
				popupMenu.show();
			}
		}
	};

	/**
	 * Each option converts the entry to cast media first. The banner always shows for play now;
	 * for play next the queue count is checked after the call, for add to queue before it, and add
	 * to queue also saves the entry to the playlist.
	 */
	private PopupMenu.OnMenuItemClickListener popupListener = new PopupMenu.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			MediaInfo mediaInfo = CastExtraUtils.toMediaInfo(entry);
			switch (item.getItemId()) {
				case R.id.action_play_now:
					listener.onCast(mediaInfo, entry);
					showCasting(true);
					return true;
				case R.id.action_play_next:
					listener.onCastNext(mediaInfo);
					if (CastQueueProvider.getInstance(getActivity()).getCount() == 0) {
						showCasting(true);
					}
					return true;
				case R.id.action_add_to_queue:
					if (CastQueueProvider.getInstance(getActivity()).getCount() == 0) {
						showCasting(true);
					}
					meinErsteController.onSavePlaylist(entry);
					listener.onCastQueue(mediaInfo);
					return true;
			}
			return false;
		}
	};

	public void refreshData(final String originalId) {
		// The URL is BASE_LIVE, TEASER_DETAIL, the id and BASE_FULL joined in that order with no
		// separators added here.
		String url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + originalId + UrlConfig.BASE_FULL;
		if (controller != null) {
			controller.refresh(url);
		}

		if (null != progressBar) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds an entry to the whole screen and may run several times for one entry, from doWidgets,
	 * onResume and update; each run rebuilds the pager adapter and saves history again.
	 */
	public void setup(final Entry entry) {
		if (entry == null) {
			return;
		}

		if (entry != null && entry.getBroadcastId() != null && !entry.getBroadcastId().equals("") && entry.isCommentable()) {
			this.broadExId = entry.getBroadExId();
			if(writeCommentButton != null) {
				writeCommentButton.setVisibility(View.VISIBLE);
			}
		} else {
			if(writeCommentButton != null) {
				writeCommentButton.setVisibility(View.GONE);
			}
		}
		// Example: cast available and connected gives (false || false) && autoPlay, so false;
		// without cast support autoPlay keeps its value.
		autoPlay = (!CastUtils.isCastAvailable(getActivity()) || getCastManager().isCastDisconnected()) && autoPlay;
		confirmHelper.onSaveHistory(entry);
		meinErsteController.saveMehrEntry(entry);
		// The filled or outlined favorite icon follows the playlist check; the item shows only for
		// entries passing checkUrl while no cast session exists.
		isFavorite = meinErsteController.isExitsPlayList(entry);
		if (favoriteItem != null) {
			if (entry.checkUrl() && getCastManager().isCastDisconnected()) {
				favoriteItem.setIcon(isFavorite ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
				favoriteItem.setVisible(true);
			} else {
				favoriteItem.setVisible(false);
			}
		}

		if (DetectDeviceConstant.isTabletLand(getContext())) {
			adapterPager = new TeaserDetailAdapterPager(getChildFragmentManager());

			// On tablet landscape the info child fragment is added once with a clone of the entry
			// and updated in place on later runs; an IllegalStateException from the add is
			// ignored.
			TeaserInfoFragment teaserInfoFragment = (TeaserInfoFragment) getChildFragmentManager().findFragmentById(R.id.teaser_info_fragment);
			if (null == teaserInfoFragment) {
				try {
					teaserInfoFragment = TeaserInfoFragment.newInstance(entry.clone());
					getChildFragmentManager().beginTransaction().add(R.id.teaser_info_fragment, teaserInfoFragment).commit();
				} catch (IllegalStateException ise) {
				}
			} else {
				teaserInfoFragment.setupView(entry);
			}

			helper.setupAdapterTeaserLand(entry, adapterPager);
			if (viewPagerLand != null) {
				viewPagerLand.setAdapter(adapterPager);
				tabLayout.setupWithViewPager(viewPagerLand);
			}
		} else {
			adapterPager = new TeaserDetailAdapterPager(getChildFragmentManager());
			helper.setupAdapterTeaser(entry, adapterPager);
			if (viewPager != null) {
				viewPager.setAdapter(adapterPager);
				tabLayout.setupWithViewPager(viewPager);
			}
		}

		if (isTeaser) {
			if (!DetectDeviceConstant.isTabletLand(getContext()) && viewPager != null) {
				// A saved tab wins; otherwise the default is 0 for a broadcast, 2 for any other
				// commentable type and 1 for the rest.
				if (currentTab != -1) {
					viewPager.setCurrentItem(currentTab);
				} else {
					viewPager.setCurrentItem(!entry.getType().equals("broadcast") ? entry.isCommentable() ? 2 : 1 : 0);
				}
			} else if (viewPagerLand != null) {
				if (currentTab != -1) {
					viewPagerLand.setCurrentItem(currentTab);
				} else {
					// The tablet landscape default is 1 when commentable and 2 otherwise.
					viewPagerLand.setCurrentItem(entry.isCommentable() ? 1 : 2);
				}
			}
		}

		// When checkUrl fails, the running player is stopped and only the image is loaded.
		boolean secure = entry.checkUrl();
		helper.setupTitleText(entry, headline);

		if (secure && autoPlay && isPlay && listener != null) {
			listener.onShowPlayerTeaser(entry);
			// While the player starts, the header image is loaded directly from the entry's image
			// URL for the key given here instead of through the helper.
			teaserIv.loadImage(entry.getUrlImage("varl"));
		} else {
			if (!secure) {
				listener.onStopPlayer();
			}
			helper.loadImage(teaserIv, entry);
		}

		if (playIv != null && secure) {
			showPlayButton();
		} else {
			hidePlayButton();
		}

		if (entry.getPlayerUrl() == null) {
			hidePlayButton();
		}

		// The value from before the recompute decides disconnect handling: a screen that was
		// casting keeps resume-on-disconnect on and reports a disconnect at once if the session is
		// already gone; otherwise the flag follows the new casting value.
		boolean oldCasting = casting;
		updateCastingState();

		if (oldCasting) {
			((MainActivity) getActivity()).getCastPlayerManager().setResumeOnDisconnect(true);
			if (getCastManager().isCastDisconnected()) {
				((MainActivity) getActivity()).getCastPlayerManager().onCastDisconnected();
			}
		} else {
			((MainActivity) getActivity()).getCastPlayerManager().setResumeOnDisconnect(casting);
		}

		AndroidTestUtils.decrementIfNotIdle(this);
	}

	/**
	 * The spinner is hidden before the attachment and null checks, so it disappears even when
	 * nothing is bound.
	 */
	@Override
	public void update(Observable o, Object arg) {
		if (null != progressBar) {
			progressBar.setVisibility(View.GONE);
		}

		if (getActivity() == null) {
			return;
		}

		// The observed object must be a ObledorPersistence, or this cast throws.
		ObledorPersistence persistence = (ObledorPersistence) o;
		TeaserDetail teaserHeadline = persistence.getDetailTeaserVideo();
		if (teaserHeadline == null) {
			return;
		}

		// entry is overwritten even by null, in which case setup is skipped and the retry timer
		// can request again.
		this.entry = teaserHeadline.getEntry();
		if (entry != null) {
			mainActivity.setCurrentVideo(entry);
			setup(entry);
		}
	}

	// Retries loading the entry once the timeout has passed without data
	private void handlerLoading() {
		// The runnable fires once after time_out_data milliseconds and a retry does not re-post
		// it, so each call gives at most one retry.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (entry != null) {
					handler.removeCallbacks(this);
				} else if (getActivity() != null) {
					refreshData(id);
				}
			}
		}, getContext().getResources().getInteger(R.integer.time_out_data));
	}

	/**
	 * Tracks the screen as player.<lowercased program name>.<page title>. The comment button shows
	 * only at position 1 in the default layouts or 0 in tablet landscape, and only for a
	 * commentable entry.
	 */
	@Override
	public void onPageSelected(int position) {
		currentTab = position;
		super.trackScreen("player." + entry.getSerialProgramName().toLowerCase() + "." +
				adapterPager.getPageTitle(position).toString());

		if (position == (!DetectDeviceConstant.isTabletLand(getContext()) ? 1 : 0)
				&& entry != null && entry.isCommentable()) {
			writeCommentButton.show();
		} else {
			writeCommentButton.hide();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Example: program Foo and id 42 give "Foo.42."; an empty part drops out along with its dot.
	 */
	@Override
	public String getName() {
		return getSerial() + getCurrentId();
	}

	private String getSerial() {
		if (entry == null) {
			return "";
		}

		return !entry.getSerialProgramm().equals("") ? entry.getSerialProgramm() + "." : "";
	}

	private String getCurrentId() {
		if (entry == null) {
			return "";
		}

		return !entry.getId().equals("") ? entry.getId() + "." : "";
	}

	/**
	 * isFavorite changes even when the favorite item is missing; the playlist is updated only when
	 * the item is found.
	 */
	public void setFavorite(boolean isFavorite) {
		if (toolbar.getMenu() == null) {
			return;
		}

		this.isFavorite = isFavorite;
		MenuItem item = toolbar.getMenu().findItem(R.id.das_favorite);
		if (item != null) {
			if (this.isFavorite) {
				meinErsteController.onSavePlaylist(entry);
				item.setIcon(R.drawable.ic_favorite_white_24dp);
			} else {
				meinErsteController.onDeletePlaylist(entry);
				item.setIcon(R.drawable.ic_favorite_border_white_24dp);
			}
		}
	}

	public EntryBO getMoreVideos() {
		return helper.getMoreContent();
	}

	public EntryBO getSimilarVideos() {
		return helper.getRelatedContent();
	}

	public EntryBO getSegmentVideos() {
		return helper.getSegmentsContent();
	}

	public EntryBO getZurVideos(int index) {
		return helper.getZurContent(index);
	}

	@Override
	public int getLayoutResourcesId() {
		return R.layout.teaser_detail_content;
	}

    /**
     * True when no entry is loaded yet, so the banner may show before data arrives; false only for
     * an entry without a player URL.
     */
    private boolean isVideoPlayable() {
        return entry == null || entry.getPlayerUrl() != null;
    }

    /**
     * The banner text embeds the name reported by the cast manager.
     */
    private void showCastText() {
        if (isVideoPlayable()) {
            chromecastFrame.setVisibility(View.VISIBLE);
            chromecastText.setText(getString(R.string.cast_casting_to_device, getCastManager().getName()));
        }
    }

    private void hideCastText() {
        chromecastFrame.setVisibility(View.GONE);
    }

    /**
     * castingItem is the favorite menu item; it is visible only with no connected session and an
     * entry passing checkUrl.
     */
    private void showCasting(boolean casting) {
        if (toolbar == null) {
            return;
        }
        MenuItem castingItem = toolbar.getMenu().findItem(R.id.das_favorite);
        if (castingItem != null && entry != null) {
            castingItem.setVisible(!getCastManager().isCastConnected() && entry.checkUrl());
        }
        if (casting) {
            hidePlayButton();
            showCastText();
        } else {
            showPlayButton();
            hideCastText();
        }
    }

    /**
     * casting becomes true only when cast is available, the queue has a current item, and its
     * content id equals the one built from this entry; a null or empty player URL forces false.
     * The result drives showCasting, and the cast manager is told the queue data changed.
     */
    private void updateCastingState() {
        casting = false;
        if (CastUtils.isCastAvailable(getActivity())) {
            MediaQueueItem item = CastQueueProvider.getInstance(getContext()).getCurrentItem();
            if (item != null && entry != null) {
                MediaInfo mediaInfo = item.getMedia();
                MediaInfo newInfo = CastExtraUtils.toMediaInfo(entry);
                if(newInfo != null) {
                    casting = mediaInfo.getContentId().equals(newInfo.getContentId());
                } else {
                    casting = false;
                }
            }
        }
        if(entry != null && (entry.getPlayerUrl() == null || entry.getPlayerUrl().equals(""))) {
            casting = false;
        }
        if (toolbar != null) {
            showCasting(casting);
        }
        getCastManager().onQueueDataChanged();
    }

	/**
	 * Opens comments with broadExId, which is null if setup never bound a commentable entry with a
	 * broadcast id.
	 */
	@OnClick(R.id.write_comment_button)
	public void onClick (View view) {
		Intent intent = new Intent(getActivity(), CommentsActivity.class);
		intent.putExtra("broadExId", broadExId);
		startActivity(intent);
	}
}
