/*
 * Hosts the main screen: a navigation drawer, a fragment container and an inline video player, and
 * turns fragment callbacks and deep links into screen changes through CommunicationAction. The
 * current video is kept in the video field; ExoPlayerManager plays it locally and
 * CastPlayerManager plays it on a cast device, and stop() clears it whenever the user moves to
 * other content. onCreate builds the managers in a fixed order, doWidgets loads contact and live
 * data for the drawer, and handleIntent parses a deep link after creation and on each new intent.
 * Downloads are saved through DownloadProvider before DownloadService starts them, and an AppSdk
 * instance meters playback.
 */
package com.obledor.obledor.views.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.CastExpandedControlsActivity;
import com.obledor.obledor.cast.queue.QueueListViewActivity;
import com.obledor.obledor.controllers.KontaktController;
import com.obledor.obledor.controllers.LiveController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Start;
import com.obledor.obledor.objs.bos.ImageBO;
import com.obledor.obledor.services.download.DownloadService;
import com.obledor.obledor.utils.AndroidTestUtils;
import com.obledor.obledor.utils.DeeplinkUtils;
import com.obledor.obledor.utils.actions.ShareAction;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.listeners.OnFullScreenPlayer;
import com.obledor.obledor.v2.data.api.ShowService;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.data.model.seriesCheck.Entry2;
import com.obledor.obledor.v2.data.model.seriesCheck.Result;
import com.obledor.obledor.v2.data.model.seriesCheck.SeriesCheck;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.data.network.ConnectionMonitor;
import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.data.storage.DownloadProvider;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.obledor.obledor.v2.ui.downloads.QualityPickDialogFragment;
import com.obledor.obledor.v2.ui.video.LiveActivity;
import com.obledor.obledor.v2.ui.video.VideoContract;
import com.obledor.obledor.v2.ui.video.exoplayer.ExoPlayerManager;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.helper.CommunicationAction;
import com.obledor.obledor.views.activities.helper.DrawerHelper;
import com.obledor.obledor.views.contextmenu.ConfirmHelper;
import com.obledor.obledor.views.fragments.meinerste.hepler.OnShowSucheListener;
import com.obledor.obledor.views.fragments.programm.ProgrammFragment;
import com.obledor.obledor.views.fragments.programm.helper.ProgrammListener;
import com.obledor.obledor.views.fragments.start.helper.StartFragmentListener;
import com.obledor.obledor.views.fragments.teaser.BackFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserBilderFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserDetailFragment;
import com.obledor.obledor.views.fragments.teaser.helper.OnShowPlayerListener;
import com.obledor.obledor.views.listeners.OnABisZSelected;
import com.obledor.obledor.views.listeners.OnKategorienSelected;
import com.obledor.obledor.views.listeners.OnSendungenSelected;
import com.obledor.obledor.views.listeners.OnShowMeinErste;
import com.obledor.obledor.views.listeners.OnShowSendereiheListener;
import com.obledor.obledor.views.listeners.OnShowSucheTag;
import com.obledor.obledor.views.listeners.OnZurSendungSelected;
import com.obledor.obledor.views.listeners.ProgrammDetailListener;
import com.obledor.obledor.views.listeners.StartTeaserListener;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import de.obledor.castmanager.CastPlayerManager;
import de.obledor.castmanager.CastQueueProvider;
import de.obledor.castmanager.util.CastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements many listener interfaces so fragments, players and dialogs can call back into this
 * activity directly; the navigation callbacks forward to CommunicationAction behind a null check,
 * and several of them also call stop() so inline playback ends when the visible content changes.
 */
public class MainActivity extends BaseActivity
        implements GuiInterface, StartFragmentListener, TeaserListener,
        OnShowPlayerListener, Observer, ProgrammListener, OnFullScreenPlayer, ProgrammFragment.ProgrammFragmentListener,
        TeaserBilderFragment.TeaserBilderFragmentListener, OnShowMeinErste, OnKategorienSelected, OnABisZSelected,
        OnSendungenSelected, OnShowSucheListener, OnShowSendereiheListener, OnZurSendungSelected, OnShowSucheTag,
        ProgrammDetailListener, StartTeaserListener, View.OnClickListener, Toolbar.OnMenuItemClickListener,
        CastPlayerManager.PlayerView, VideoContract.OnUiStateChangeListener, DownloadProvider.OnDownloadsFetchedListener,
        QualityPickDialogFragment.OnQualityChosenListener, IAppNotifier {

    @BindView(R.id.das_drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.das_navigation_view)
    NavigationView navigationView;

    /**
     * Container view for the local player; it only exists after ButterKnife.bind in onCreate, so
     * ExoPlayerManager has to be created after that call.
     */
    @BindView(R.id.exoPlayerContainer)
    View exoPlayerContainer;

    /**
     * Stores download records in the database from getRoomDatabase(); it is released in onDestroy.
     */
    private DownloadProvider downloadProvider;

    /**
     * Remote playback; its resume-on-disconnect flag is set true when a video starts locally or is
     * cast, and set false by stop(), the back key and the toolbar menu actions.
     */
    private CastPlayerManager castPlayerManager;
    /**
     * Local inline player bound to exoPlayerContainer; onStart, onResume, onPause, onStop,
     * onDestroy, window focus changes and state saving are forwarded to it.
     */
    private ExoPlayerManager exoPlayerManager;

    private ConfirmHelper confirmHelper;

    /**
     * Performs the fragment changes that the listener callbacks and handleIntent request.
     */
    private CommunicationAction communication;

    // Navigationsleiste
    private DrawerHelper drawerHelper;

    /**
     * Video loaded in the local or cast player, or null; saved as a Parcelable under ENTRY, so
     * resume, share, favorite, retry and download still find it after the activity is recreated.
     */
    private Video video;

    private KontaktController kontaktController;

    private Configuration config;

    /**
     * Contact data used to fill the drawer; it comes back from the saved bundle, or is set in
     * update() after the contact JSON has been fetched.
     */
    private Start kontakt;

    /**
     * Adds the current video to the playlist or removes it when the favorite toggle changes.
     */
    private MeinErsteController meinErsteController;

    private ConnectionMonitor connectionMonitor;


    /**
     * Holds whichever of the download confirmation or the unsupported-link dialog was shown last,
     * so onDestroy can dismiss it together with the limit dialog below.
     */
    private AlertDialog alertDialog;
    private AlertDialog dialog;

    /**
     * Shows a snackbar for the local broadcast "action_downloaded"; it is registered in onStart
     * and unregistered in onStop, so the message only appears while the activity is visible.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Base URL of the Retrofit client in processSeriesLink; the link passed to getSeriesCheck is
     * resolved against it.
     */
    private static String BASE_URL = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL;

    // Nielsen AppMeasurement
    private AppSdk mAppSdk = null;

    // Context
    private Context mContext;

    // Current Video
    private Entry currentVideo;

    /**
     * Only the metering code reads currentVideo; it is set through setCurrentVideo and is separate
     * from the video field that drives the player.
     */
    public Entry getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(Entry currentVideo) {
        this.currentVideo = currentVideo;
    }


    // Schlüssel für die BundleDaten
    private static final String ENTRY = "entry";
    /**
     * Bundle keys for the state written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KONTAKT = "kontakt";
    private Context context;
    private static final String LOAD_GEO = "load-geo";
    /**
     * True once the live geo request has been sent; it is saved across recreation, so a rotation
     * does not send the request again.
     */
    private boolean loadGeo = false;
    private String TAG = getClass().getSimpleName();

    /**
     * Callback for AppSdk events; it only logs the timestamp, code and description.
     */
    @Override
    public void onAppSdkEvent(long timestamp, int code, String description) {
        Log.i("AppSdk", ">>>>CALLBACK<<<<" + "Timestamp(" + String.valueOf(timestamp) + ")" + " Code(" + String.valueOf(code) + ")" + " Description(" + description + ")");
    }


    /**
     * Order matters here: the providers and CommunicationAction come first, then saved state, then
     * setContentView and ButterKnife.bind, then ExoPlayerManager, which needs the bound container,
     * and doWidgets last because it uses the bound drawer views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getApplicationContext();
        downloadProvider = new DownloadProvider(this, getRoomDatabase());
        communication = new CommunicationAction(this);

        // A non-null bundle means the activity is being recreated, so the video, contact and geo
        // flag come back from it; only a fresh start asks DownloadService to continue pending
        // downloads.
        if (savedInstanceState != null) {
            this.video = savedInstanceState.getParcelable(ENTRY);
            this.kontakt = (Start) savedInstanceState.getSerializable(KONTAKT);
            this.loadGeo = savedInstanceState.getBoolean(LOAD_GEO);
        } else {
            DownloadService.downloadPending(this);
        }

        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction() != null
                        && intent.getAction().equals("action_downloaded")) {

                    Snackbar.make(navigationView, getString(R.string.download_finished), Snackbar.LENGTH_LONG).show();
                }
            }
        };

        // The layout depends on cast availability, as decided in getLayoutResourcesId.
        setContentView(getLayoutResourcesId());

        ButterKnife.bind(this);

        exoPlayerManager = new ExoPlayerManager(
                this
                , this.exoPlayerContainer
                , getTracker()
        );

        // Gets the same bundle, which is null on a fresh start, so the player can restore its own
        // playback state.
        exoPlayerManager.onRestoreInstanceState(savedInstanceState);
        exoPlayerManager.setOnUiStateChangeListener(this);

        castPlayerManager = new CastPlayerManager(getCastActivityManager(), CastQueueProvider.getInstance(this), this);
        castPlayerManager.setShowExpandedControls(true);

        connectionMonitor = new ConnectionMonitor(this);

        // Setup failures of the listed kinds are only printed; the activity stays open with
        // whatever was built, and appIntializeAppSdk still runs afterwards.
        try {

            doWidgets();

            meinErsteController = new MeinErsteController(this);

            // The start screen is added only on a fresh start and only when the fragment root
            // exists; on recreation the fragment manager restores the previous fragments itself.
            if (this.findViewById(R.id.das_fragment_root) != null)
                if (savedInstanceState == null) {
                    communication.addStartListener();
                }

            /** Zur Teaser Detailansicht springen, wenn ein Push empfangen wurde */
            if (getIntent() != null) {
                // A notification can start the activity with a serialized Entry under
                // "push_entry"; its id, web URL and type open the teaser detail directly, and
                // onNewIntent does the same for an activity that is already running.
                Entry entry = (Entry) getIntent().getSerializableExtra("push_entry");

                if (entry != null && communication != null)
                    communication.onShowTeaserDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
            }
        } catch (InflateException in) {
            in.printStackTrace();
        } catch (OutOfMemoryError out) {
            out.printStackTrace();
        } catch (IOException i) {
            i.printStackTrace();
        } catch (JSONException j) {
            j.printStackTrace();
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        appIntializeAppSdk();

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Deep links are handled after onCreate and onRestoreInstanceState have finished, so the
        // drawer and CommunicationAction already exist when handleIntent runs.
        super.onPostCreate(savedInstanceState);

        this.handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces what getIntent() returns, so code that reads the current intent sees
        // the new link rather than the launch intent.
        setIntent(intent);

        this.handleIntent();

        Entry entry = (Entry) intent.getSerializableExtra("push_entry");
        if (entry != null && communication != null)
            communication.onShowTeaserDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Cast state is restored here, while ExoPlayerManager restores its state in onCreate.
        castPlayerManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the three keys that onCreate reads back; both player managers then add their own
        // entries to the same bundle.
        outState.putParcelable(ENTRY, this.video);
        outState.putSerializable(KONTAKT, this.kontakt);
        outState.putBoolean(LOAD_GEO, this.loadGeo);

        castPlayerManager.onSaveInstanceState(outState);
        exoPlayerManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the receiver is only active while the
        // activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                this.broadcastReceiver,
                new IntentFilter("action_downloaded")
        );

        exoPlayerManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        castPlayerManager.onResume();
        exoPlayerManager.onResume();

        // The live data is refreshed on every resume, together with the connection monitor.
        LiveProvider.getInstance(this).refresh();
        connectionMonitor.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

        exoPlayerManager.onPause();
        connectionMonitor.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        exoPlayerManager.onWindowsFocusChanged(hasFocus);
    }


    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver);

        exoPlayerManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        exoPlayerManager.onDestroy();
        downloadProvider.onDestroy();

        // Both dialogs are dismissed here.
        if (this.alertDialog != null)
            this.alertDialog.dismiss();
        if (this.dialog != null)
            this.dialog.dismiss();

        // The metering session is ended before the AppSdk itself is stopped.
        appEndMeteringVideo();

        // Nielsen AppMeasurement / AppSDK beenden
        if (mAppSdk != null) {
            mAppSdk.stop();
        }

        // Reset broadcastReceiver
        this.broadcastReceiver = null;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always clears cast resume-on-disconnect; while the local player is playing, the
            // first press only stops it and leaves the screen as it is.
            castPlayerManager.setResumeOnDisconnect(false);

            if (exoPlayerManager.isPlaying()) {
                exoPlayerManager.stop();
            } else {
                super.onBackPressed();
            }
        } catch (IllegalStateException i) {
            i.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The home button acts as back on a BackFragment or a TeaserDetailFragment and
                // opens the drawer on every other screen.
                Fragment fragmentHome = getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
                if (fragmentHome instanceof BackFragment
                        || fragmentHome instanceof TeaserDetailFragment)
                    onBackPressed();
                else
                    drawerLayout.openDrawer(GravityCompat.START);
                return true;

            case R.id.cast_queue:
                // Opens the cast queue screen and, like the other menu actions, stops a cast
                // session from resuming on disconnect.
                Intent intent = new Intent(this, QueueListViewActivity.class);
                startActivity(intent);
                castPlayerManager.setResumeOnDisconnect(false);
                return true;

            case R.id.obledor_mein_obledor:
                if (communication != null)
                    communication.onShowMeinErsteListener();
                castPlayerManager.setResumeOnDisconnect(false);
                return true;

            case R.id.obledor_menu_suche:
                if (communication != null)
                    communication.onShowSucheListener(null, false);
                castPlayerManager.setResumeOnDisconnect(false);
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }

    @Override
    public int getLayoutResourcesId() {
        // Picks the cast-enabled layout only when casting is available on this device.
        if (CastUtils.isCastAvailable(this))
            return R.layout.main_activity_cast;

        return R.layout.main_activity;
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException {
        // Builds the confirm helper and the drawer helper, starts the live geo request once, and
        // fills the drawer from saved contact data or requests that data.
        confirmHelper = new ConfirmHelper(this);

        // Aktuelle Einstellungen Abfragen
        config = this.getResources().getConfiguration();

        // Drawer Layout aufbauen
        this.drawerHelper = new DrawerHelper(this, navigationView, drawerLayout);

        // Skipped after recreation when the saved flag shows the request has already been sent.
        if (!this.loadGeo) {
            loadLiveGeo();
        }

        // With restored contact data the drawer is filled at once; otherwise the contact JSON is
        // requested, and update() fills the drawer when the ObledorPersistence observable reports.
        if (kontakt != null)
            drawerHelper.setupDrawerContent(kontakt);
        else {
            kontaktController = new KontaktController(this, this);

            loadApiKontakt(UrlConfig.BASE_LIVE + UrlConfig.KONTAKT);
        }

        // A tap on the drawer header goes back to the start screen and closes the drawer.
        navigationView.getHeaderView(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communication != null)
                    communication.onShowStartListener();
                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
            }
        });
    }

    @Override
    public void onShowPlayerTeaser(Entry entry) {
        // Ignored while a video is already playing locally, so a second teaser tap does not
        // replace it; the Entry is turned into a Video, which becomes the target of share,
        // favorite, retry and download.
        if (entry != null && !exoPlayerManager.isPlaying()) {
            // Pairs with incrementIfIdle in nextToDetail.
            AndroidTestUtils.decrementIfNotIdle(this);
            this.video = Video.fromEntry(entry);
            exoPlayerManager.play(video);
            // Metering starts after play is requested, and it reads currentVideo, not the entry
            // passed here.
            castPlayerManager.setResumeOnDisconnect(true);

            // App AppMeasurement
            appStartMeteringVideo();
        }
    }

    /**
     * Moves playback to the cast device at the local position. The position is read before stop();
     * if local playback stood at 90000, setMedia and loadRemoteMedia both receive 90000, so the
     * remote player continues from that point.
     */
    @Override
    public void onCast(MediaInfo mediaInfo, Entry entry) {
        video = Video.fromEntry(entry);
        long position = exoPlayerManager.getPosition();

        exoPlayerManager.stop();

        castPlayerManager.setResumeOnDisconnect(true);
        castPlayerManager.setMedia(mediaInfo, position);
        castPlayerManager.loadRemoteMedia(position, true);
    }

    @Override
    public void onCastNext(MediaInfo mediaInfo) {
        // queueNext places the item next in the cast queue, while onCastQueue below calls queue
        // for the same MediaInfo.
        castPlayerManager.queueNext(mediaInfo);
    }

    @Override
    public void onCastQueue(MediaInfo mediaInfo) {
        castPlayerManager.queue(mediaInfo);
    }

    /**
     * Lädt die Kontaktdaten als json herunter.
     */
    private void loadApiKontakt(String url) {
        // A null URL does nothing, so no contact request is sent.
        if (url == null) // Prüft, ob die URL gefüllt ist
            return;
        kontaktController.refresh(url);
    }

    /**
     * Lädt Geolocalisationsdaten
     */
    private void loadLiveGeo() {
        // The flag is set before the request goes out, so it stays true whatever the request
        // returns and is saved that way.
        this.loadGeo = true;

        LiveController controller = new LiveController(this);
        // Builds the request URL from live base, teaser detail, live and full-JSON parts, and
        // passes this activity to receive the result.
        controller.refreshLive(UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + UrlConfig.LIVE_DE + UrlConfig.FULL_JSON, this);
    }

    @Override
    public void update(Observable o, Object data) {
        // This method expects o to be a ObledorPersistence. Any other Observable would throw
        // ClassCastException on the cast below.
        if (o == null)
            return;

        // Takes the contact data from the observable and rebuilds the drawer; kontakt is then
        // saved with the instance state, so doWidgets can use it after recreation without a new
        // request.
        this.kontakt = ((ObledorPersistence) o).getKontakt();
        drawerHelper.setupDrawerContent(kontakt);
    }

    @Override
    public void nextToDetail(String teaserId, String url, boolean isUserIdAction, String type) {
        // Pairs with decrementIfNotIdle in onShowPlayerTeaser.
        AndroidTestUtils.incrementIfIdle(this);

        if (communication != null)
            communication.onShowTeaserDetail(teaserId, url, isUserIdAction, type);

        // Opening a detail screen stops inline playback and clears the current video.
        stop();
    }

    @Override
    public void onShowLiveStream() {
        if (communication != null)
            communication.onShowPlayerLiveStreaming();
    }

    @Override
    public void onShow(boolean visible) {
        if (communication != null)
            communication.showFabtoolbarProgramm(visible);
    }

    @Override
    public void onProgrammSelected(String programmId, boolean circle, int revealY) {
        if (communication != null)
            communication.onSelectedProgrammListener(programmId, circle, revealY);
    }

    /**
     * onShowLiveStream, onFullScreen, onShowLive and fullScreen all open the live player the same
     * way; they differ only in which listener interface calls them.
     */
    @Override
    public void onFullScreen() {
        if (communication != null)
            communication.onShowPlayerLiveStreaming();
    }

    @Override
    public void onShowLive() {
        if (communication != null)
            communication.onShowPlayerLiveStreaming();
    }

    @Override
    public void fullScreen() {
        if (communication != null)
            communication.onShowPlayerLiveStreaming();
    }

    @Override
    public void bilderSelected(ImageBO images, int indexImage, String weburl, String teaserId) {
        if (communication != null)
            communication.bilderSelect(images, indexImage, weburl, teaserId);

        // Opening the image gallery ends inline playback.
        stop();
    }

    @Override
    public void onRefresh() {
        if (communication != null)
            communication.refreshStart();
    }

    @Override
    public void onShowMeinErste() {
        if (communication != null)
            communication.onShowMeinErsteListener();
    }

    @Override
    public void onKategorienSelected(String genreType, String genre) {
        if (communication != null)
            communication.onKategorienListener(genreType, genre);

        stop();
    }

    @Override
    public void onAbisZSelected(String abizFilter, String headline) {
        if (communication != null)
            communication.onABisZListener(abizFilter, headline);
    }

    @Override
    public void onSendungenSelected(String teasersUrl) {
        if (communication != null)
            communication.onSendungenSelected(teasersUrl);

        stop();
    }

    @Override
    public void onShowSuche(String genre, boolean currentProgramm) {
        if (communication != null)
            communication.onShowSucheListener(genre, currentProgramm);

        stop();
    }

    @Override
    public void onShowSendereiheListener(String teasersUrl) {
        // Handled the same way as onSendungenSelected, through the same CommunicationAction call.
        if (communication != null)
            communication.onSendungenSelected(teasersUrl);

        stop();
    }

    @Override
    public void onZurSendungSelected(String teasersUrl) {
        if (communication != null)
            communication.onZurSendungSelected(teasersUrl);

        stop();
    }

    @Override
    public void onShowSucheTag(String tag) {
        if (communication != null)
            communication.onShowSucheTag(tag);

        stop();
    }

    @Override
    public void onClick(View view) {
        // Used as a click listener that opens the drawer from the start edge, whichever view was
        // clicked.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Toolbar menu clicks take the same path as options menu items, so both share one set of
        // actions.
        return onOptionsItemSelected(menuItem);
    }

    @Override
    public void resume(String playerUrl, long currentPosition) {
        // The cast manager gives back a URL and position; playback resumes locally only when that
        // URL matches the video held here, and any other URL, or no current video, is ignored.
        if (video != null && playerUrl.equals(video.getUrl()))
            exoPlayerManager.resume(video, currentPosition);
    }

    @Override
    public void pause() {
        exoPlayerManager.pause();
    }

    @Override
    public void stop() {
        // Clears resume-on-disconnect and the current video before stopping the local player, so
        // neither a cast disconnect nor resume() can restart what was stopped here.
        castPlayerManager.setResumeOnDisconnect(false);
        video = null;
        exoPlayerManager.stop();
    }

    @Override
    public void showCasting(boolean visible) {
    }

    @Override
    public void launchExpandedControls() {
        startActivity(new Intent(this, CastExpandedControlsActivity.class));
    }

    @Override
    public void onStopPlayer() {
        // Stops playback like stop() and also ends the metering session.
        stop();

        appEndMeteringVideo();
    }

    @Override
    public void onFavoriteChange(boolean favorite) {

        // Without a current video the toggle does nothing. Otherwise the video is saved to or
        // removed from the playlist, and an open TeaserDetailFragment is updated so its favorite
        // state matches the player.
        if (video != null) {
            if (favorite)
                meinErsteController.onSavePlaylist(video.toEntry());
            else
                meinErsteController.onDeletePlaylist(video.toEntry());

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
            if (fragment instanceof TeaserDetailFragment)
                ((TeaserDetailFragment) fragment).setFavorite(favorite);
        }
    }

    @Override
    public void onShareClick() {
        // Sharing needs a current video; without one the click does nothing.
        if (video != null)
            ShareAction.showShareVideo(this, video);
    }

    @Override
    public void onRetryClick() {
        // Retry plays the held video again from the start of play(), and does nothing when there
        // is no current video.
        if (video != null)
            exoPlayerManager.play(video);
    }

    @Override
    public void setTextSize() {
    }

    @Override
    public void setFont() {
    }

    @Override
    public void onSubtitlesEnabled(boolean enabled) {
    }

    public void performDownload() {
        // This needs a current video. Without one, nothing is downloaded.
        if (this.video == null)
            return;
        // This path always uses the high-quality URL of the video; onDownloadQualityChosen builds
        // the Download with a chosen quality instead.
        final Download download = new Download(this.video, this.video.getDownloadHighQualityUrl());

        // The record is saved first, and DownloadService starts only once the provider reports it
        // saved; the limit case opens a dialog and a duplicate shows a snackbar.
        downloadProvider.save(download, new DownloadProvider.OnDownloadSaveListener() {
            @Override
            public void onSaved(Download download) {
                DownloadService.download(MainActivity.this, download);
            }

            // Other reason codes are ignored silently.
            @Override
            public void onNotSaved(Download download, int reason) {
                if (reason == DownloadProvider.ERROR_LIMIT_REACHED) {
                    showDownloadLimitReached();
                } else if (reason == DownloadProvider.ERROR_EXISTS_ALREADY) {
                    Snackbar.make(navigationView, R.string.download_exists, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDownloadClick() {
        // Asks for confirmation first; only the positive button calls performDownload, and the
        // negative button just closes the dialog.
        alertDialog = new AlertDialog.Builder(this, R.style.ObleDorTheme_Dialog)
                .setTitle(R.string.download_download_title)
                .setMessage(R.string.download_download_message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performDownload();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onLoaded(List<Download> downloads) {
    }

    @Override
    public void onLoadedNotFinished(List<Download> downloads) {
    }

    /**
     * Follows the same save-then-download flow as performDownload, but passes the quality string
     * picked in QualityPickDialogFragment to the Download.
     */
    @Override
    public void onDownloadQualityChosen(String quality) {
        if (this.video == null)
            return;
        final Download download = new Download(this.video, quality);

        downloadProvider.save(download, new DownloadProvider.OnDownloadSaveListener() {
            @Override
            public void onSaved(Download download) {
                DownloadService.download(MainActivity.this, download);
            }

            // Here too, other reason codes are ignored silently.
            @Override
            public void onNotSaved(Download download, int reason) {
                if (reason == DownloadProvider.ERROR_LIMIT_REACHED) {
                    showDownloadLimitReached();
                } else if (reason == DownloadProvider.ERROR_EXISTS_ALREADY) {
                    Snackbar.make(navigationView, R.string.download_exists, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    public CastPlayerManager getCastPlayerManager() {
        return castPlayerManager;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Appends a list of items to the cast queue, for callers that hold this activity.
     */
    public void queueAppend(List<MediaInfo> mediaInfoList) {
        castPlayerManager.queueAppend(mediaInfoList);
    }

    private void showDownloadLimitReached() {
        // The dialog is kept in its own field, separate from alertDialog, so onDestroy can dismiss
        // it as well.
        dialog = new AlertDialog.Builder(this, R.style.ObleDorTheme_Dialog)
                .setTitle(R.string.download_limit_reached_title)
                .setMessage(R.string.download_limit_reached_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }

    /**
     * Maps a deep link to a screen by substring tests in a fixed order, where the first matching
     * rule wins. Playback is stopped first for any link. An exception anywhere, for example from
     * substring when ".html" comes before the searched path, ends handling silently without a
     * dialog.
     */
    protected void handleIntent() {

        Log.d("MainActivity", "handleIntent()");

        String link = getDeepLink();

        if (link != null) {

            try {
                stop();
                // The 8 is the length of "/videos/": for "/videos/some-id.html" the id becomes
                // "some-id", which opens as a video detail.
                if (link.contains("/videos/") && link.contains(".html")) {
                    String id = link.substring(link.indexOf("/videos/") + 8, link.indexOf(".html"));
                    Log.d(" Sophora ID (video)", id);
                    communication.onShowTeaserDetail(id, null, true, "video");
                } else if (link.contains("/videosextern/") && link.contains(".html")) {
                    // The 14 is the length of "/videosextern/", so the text between it and ".html"
                    // becomes the id and opens as a video detail, as above.
                    String id = link.substring(link.indexOf("/videosextern/") + 14, link.indexOf(".html"));
                    Log.d(" Sophora ID (video)", id);
                    communication.onShowTeaserDetail(id, null, true, "video");
                } else if (link.contains("/live") && !link.contains("/sendungen-a-z/live-az")) {
                    // The A-Z paths contain "/live" as well; they go on to their own rules below.
                    Intent liveIntent = new Intent(this, LiveActivity.class);
                    startActivity(liveIntent);
                } else if (link.contains("/programm/")) {

                    // The 4 skips "_pd-": the text up to ".html" must be an eight-digit date in
                    // yyyyMMdd form to open the programme for that day.
                    if (link.contains("_pd-") && link.contains(".html")) {
                        String date = link.substring(link.indexOf("_pd-") + 4, link.indexOf(".html"));
                        Log.d(" EPG Datum", date);
                        try {
                            // Text that does not parse raises an exception, which is caught below
                            // and opens the programme without a date.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                            Date parsedDate = simpleDateFormat.parse(date);
                            communication.onShowProgrammListener(parsedDate);
                        } catch (Exception e) {
                            Log.e("invalid date", date);
                            communication.onShowProgrammListener();
                        }
                    } else {
                        Log.d(" EPG", "index");
                        communication.onShowProgrammListener();
                    }

                    // Marks the programme entry in the drawer as selected, whether or not a date
                    // was found.
                    navigationView.setCheckedItem(R.id.drawer_menu_programm);

                } else if (link.contains("/impressum")) {
                    // The imprint opens through the contact screen with a fixed id and title.
                    communication.onShowKontaktListener("impressum-102", "Impressum");
                } else if (link.contains("/sendungen-a-z/live-az") && link.contains("~category")) {
                    // The category rule has to come before the plain A-Z rule, and both have to
                    // come before the "/sendungen" rule, which every A-Z link would also match.
                    navigationView.setCheckedItem(R.id.drawer_menu_videos);
                    Log.d("deeplink detected", "a-z, kategorien");
                    communication.onShowVideoCategoriesListener();
                } else if (link.contains("/sendungen-a-z/live-az")) {
                    navigationView.setCheckedItem(R.id.drawer_menu_videos);
                    Log.d("deeplink detected", "a-z");
                    communication.onShowVideosListener();
                } else if (link.contains("/sendungen")) {
                    navigationView.setCheckedItem(R.id.drawer_menu_videos);
                    communication.onShowVideosListener();
                } else if (link.contains("/sendung/") && link.contains(".html")) {
                    // The 9 is the length of "/sendung/"; this rule never sees "/sendungen" links
                    // because the rule above has already taken them.
                    String id = link.substring(link.indexOf("/sendung/") + 9, link.indexOf(".html"));
                    Log.d(" Sophora ID (sendung)", id);
                    communication.onShowTeaserDetail(id, null, true, "broadcast");
                } else if (link.contains("index.html")) {
                    // The greedy (.*) leaves only the last path segment: for
                    // "/a/b/my-show/index.html" group 2 is "my-show". DeeplinkUtils maps it to a
                    // series id, and when it has none processSeriesLink asks the server.
                    final String REGEX = "(.*)/([a-z0-9-]+)/index.html";
                    Pattern p = Pattern.compile(REGEX);
                    Matcher m = p.matcher(link);
                    if (m.find()) {
                        String result = m.group(2);
                        if (result != "") {
                            DeeplinkUtils deeplinkUtils = new DeeplinkUtils();
                            String id = deeplinkUtils.getSeriesIdByUrl(result);
                            if (id != null) {
                                communication.onSendungenSelected(id);
                            } else {
                                processSeriesLink(link);
                            }
                        }
                    }
                } else {
                    // Any other link asks the user whether to open it on the website, with the
                    // link appended to the site's base address.
                    alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                            .setTitle("Zur Webseite?")
                            .setMessage("Dieser Inhalt wird von der App nicht unterstützt. Möchten " +
                                    "Sie stattdessen die Webseite besuchen?")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String url = "http://www.obledor.de" + link;
                                    try {
                                        // A browser-specific URI scheme is tried first; when no
                                        // app handles it, ActivityNotFoundException falls back to
                                        // a plain VIEW intent for the same URL.
                                        Uri webpage = Uri.parse("googlechrome://navigate?url=" + url);
                                        Intent openWebPage = new Intent(Intent.ACTION_VIEW, webpage);
                                        openWebPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(openWebPage);
                                    } catch (ActivityNotFoundException e) {
                                        Uri webpage = Uri.parse(url);
                                        Intent openWebPage = new Intent(Intent.ACTION_VIEW, webpage);
                                        openWebPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(openWebPage);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.abbrechen, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
            } catch (Exception e) {
                /** Unable to handle deeplink. */
            }
        }
    }

// Nielsen Viewer AppSDK impl.

    /**
     * Initialisiert das Nielsen AppSDK mit der Konfiguration.
     */
    public void appIntializeAppSdk() {
        // Builds the fixed configuration for the measurement SDK; if the JSON cannot be built, the
        // error is logged and no SDK is created.
        JSONObject configObject = null;
        try {
            configObject = new JSONObject()
                    .put("appid", "appId")
                    .put("appname", "Das Erste")
                    .put("appversion", 3003810)
                    .put("sfcode", "eu-cert")
                    .put("clientid", "CLIENT_ID_PLACEHOLDER")
                    .put("prod", "ObleDor")
                    .put("vcid", "VCID_PLACEHOLDER")
                    .put("pd", "PD_PLACEHOLDER")
                    .put("nol_devdebug", "nol_devdebug");

            Log.i(TAG, "SDK will be initialized with config:\n" + configObject.toString(2));
        } catch (Exception e) {
            Log.e(TAG, "Couldn't prepare JSONObject for config", e);
            return;
        }

        // The SDK is created only once; an exception from the constructor leaves mAppSdk null, and
        // that case and an invalid instance are both logged below, after which
        // appStartMeteringVideo skips them.
        if (mAppSdk == null) {
            try {
                mAppSdk = new AppSdk(mContext, configObject, this);
            } catch (Exception e) {
                /** AppSdk-Error */
            }
        }
        if (mAppSdk == null || !mAppSdk.isValid()) {
            Log.e(TAG, "It failed in creating the App SDK framework");
            return;
        }
    }

    /**
     * Metering starts only when tracking is enabled and currentVideo is set; metadata and tag are
     * built from that entry, and any JSON failure returns without calling the SDK.
     */
    private void appStartMeteringVideo() {
        if(!isTrackingEnabled()) {
            return;
        }

        if(currentVideo == null){
            return;
        }

        JSONObject metaData = null;
        try {
            // assetid and title both take the long teaser headline, and length takes the video
            // duration from the same entry.
            metaData = new JSONObject()
                            .put("type", "content")
                            .put("assetid", currentVideo.getTeaserHeadlineLong())
                            .put("program", currentVideo.getSerialProgramName())
                            .put("tv", "")
                            .put("title", currentVideo.getTeaserHeadlineLong())
                            .put("category", "testCategory")
                            .put("length", currentVideo.getVideoDuration());

            Log.i(TAG, "SDK's loadMetadata() will be called with metaData:\n" + metaData.toString(2));
        }
        catch (Exception e) {
            Log.e(TAG, "Couldn't prepare JSONObject for metaData", e);
            return;
        }

        JSONObject tag = null;
        try {
            tag = new JSONObject()
                    .put("channelName", "Das Erste")
                    .put("mediaURL", currentVideo.getPlayerUrl());

            Log.i(TAG, "SDK's play() will be called with tag:\n" + tag.toString(2));
        }
        catch (Exception e) {
            Log.e(TAG, "Couldn't prepare JSONObject for tag", e);
            return;
        }

        // play is called with the tag before loadMetadata is given the metadata, and only on a
        // valid SDK instance.
        if (mAppSdk != null && mAppSdk.isValid()) {
            mAppSdk.play(tag);
            mAppSdk.loadMetadata(metaData);
        }

    }

    /**
     * Ends the current metering session whenever an SDK instance exists; it runs when the player
     * stops and in onDestroy.
     */
    public void appEndMeteringVideo(){
        if(mAppSdk != null)
            mAppSdk.end();
    }

    /**
     * Asks the server which series a page link belongs to, and opens that series when the answer
     * names one.
     */
    private void processSeriesLink(String link){

        Log.d("deeplink", "for " + link);

        // The lenient Gson parser accepts JSON that strict parsing would reject.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        ShowService service = retrofit.create(ShowService.class);
        Call<SeriesCheck> call = service.getSeriesCheck(link);
        // The call is asynchronous, so handleIntent returns before any series screen opens.
        call.enqueue(new retrofit2.Callback<SeriesCheck>() {

            @Override
            public void onResponse(Call<SeriesCheck> call, Response<SeriesCheck> response) {
                if (response.body() != null
                        && response.body().getResult() != null) {
                    // Walks all results and their entries; the first entry with a serial program
                    // opens it, and the return ends onResponse entirely. An empty or null body
                    // opens nothing.
                    for (Result result : response.body().getResult()) {
                        List<Entry2> entries = result.getEntries();
                        if (entries != null) {
                            for (Entry2 entry : entries) {
                                if (entry.getSerialProgram() != null) {
                                    // Nur den ersten Treffer anzeigen
                                    communication.onSendungenSelected(entry.getSerialProgram());
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SeriesCheck> call, Throwable t) {
                // A failed request is only logged, and the user stays on the current screen.
                Log.d("deeplink", "failed!");
            }
        });
    }

    @Override
    public void close() {
    }
}
