/*
 * Exercises downloading end to end. Downloads are triggered from the player's controls, the
 * quality dialog or DownloadService's static methods. Robolectric only records startService
 * requests, so runServicesUntil feeds them to one DownloadService by hand while polling a
 * condition. Results are observed through the local broadcasts collected in setUp, the file under
 * the app's files dir, notifications and the Room rows. Those rows are read off the main thread
 * through db and rows. Free space is set with ShadowStatFs before downloads that check it.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.services.download.DownloadService;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.data.storage.DownloadDao;
import com.obledor.obledor.v2.ui.downloads.DownloadsAdapter;
import com.obledor.obledor.v2.ui.downloads.QualityPickDialogFragment;
import com.obledor.obledor.v2.ui.video.LocalVideoActivity;
import com.obledor.obledor.views.ObleDorApplication;
import com.obledor.obledor.views.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Download a video from the player, manage the downloads in Mein Erste, play one offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadJobTest {

    /**
     * The downloaded file is named downloads/<id>.mp4, and the media URLs are built from this id.
     */
    private static final String VIDEO = "video-alpen-12";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects the action of every action_progress and action_downloaded broadcast in order. JUnit
     * creates a new instance per test, so the list starts empty each time.
     */
    private final List<String> broadcasts = new ArrayList<>();
    /**
     * Created on the first start request and reused afterwards, so onCreate runs only once.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() {
        // The device has about 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
        IntentFilter filter = new IntentFilter("action_progress");
        filter.addAction("action_downloaded");
        // The service reports through LocalBroadcastManager, so only a receiver registered on the
        // same local manager sees its broadcasts.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @Test
    public void downloadFromPlayerListPlayOfflineAndDelete() throws Exception {
        MainActivity main = openPlayer(VIDEO);
        tapDownloadAndConfirm(main);
        File file = new File(main.getFilesDir(), "downloads/" + VIDEO + ".mp4");
        // Both conditions must hold: a file with bytes in it and a finished broadcast.
        assertTrue(runServicesUntil(() -> file.length() > 0 && broadcasts.contains("action_downloaded")));
        assertTrue(broadcasts.contains("action_progress"));
        assertTrue(AppRun.texts(main).contains(main.getString(R.string.download_finished)));

        RecyclerView list = openDownloadsTab(main);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppRun.texts(main).toString().contains("Verfügbar bis"));

        // a detail opened over it and closed again: the rebuilt tab lists the download again
        main.nextToDetail(VIDEO, null, true, "video");
        AppRun.waitFor(() -> AppRun.texts(main).contains("Info"), 8000);
        // the first back stops the video, the second returns to the tab
        main.onBackPressed();
        main.onBackPressed();
        // A condition that never holds makes the call drain every pending start and wait out the
        // whole timeout, so the rebuild has finished.
        runServicesUntil(() -> false);
        // The list is fetched again, because the rebuilt tab has a new RecyclerView.
        list = downloadsList(main);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        // Earlier started activities are skipped until the LocalVideoActivity intent is found.
        Intent started = nextStarted(main, LocalVideoActivity.class);
        LocalVideoActivity local = Robolectric.buildActivity(LocalVideoActivity.class, started).setup().get();
        AppRun.settle();
        // The local player must be given the downloaded file's absolute path.
        assertEquals(file.getAbsolutePath(), AppRun.playedUri(local));

        list.getChildAt(0).findViewById(R.id.deleteImageView).performClick();
        DownloadsAdapter.ViewHolder holder = (DownloadsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        // The holder's menu callback is invoked with a fake delete item, without opening the
        // popup.
        holder.onMenuItemClick(new RoboMenuItem(R.id.action_delete));
        // The service performs the deletion, so it must run until the file is gone.
        runServicesUntil(() -> !file.exists());
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // rows() confirms the Room row was removed, not only the adapter item.
        assertEquals(0, rows().size());
    }

    @Test
    public void pendingDownloadResumesWhenMainActivityStarts() throws Exception {
        // A row stored but not yet downloaded; starting MainActivity must pick it up and hand it
        // to the service.
        Download pending = new Download(video(VIDEO), UrlConfig.BASE_LIVE + "media/" + VIDEO + "/niedrig.mp4");
        db(() -> dao().insert(pending));
        MainActivity main = AppRun.start(null);
        File file = new File(main.getFilesDir(), "downloads/" + VIDEO + ".mp4");
        assertTrue(runServicesUntil(() -> file.length() > 0 && broadcasts.contains("action_downloaded")));
        assertTrue(rows().get(0).isDownloaded());
    }

    @Test
    public void qualityPickByTermIdDuplicateAndLimit() throws Exception {
        MainActivity main = openPlayer(VIDEO);
        // The dialog lists the MP4 urls chosen by termId; picking "Mittel" saves that url.
        QualityPickDialogFragment.newInstance(Video.fromEntry(main.getCurrentVideo()))
                .show(main.getSupportFragmentManager(), "quality");
        AppRun.settle();
        RecyclerView qualities = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Three MP4 qualities are listed; the child at index 1 is checked to be the medium one.
        assertEquals(3, qualities.getAdapter().getItemCount());
        View medium = qualities.getChildAt(1).findViewById(R.id.radioButton);
        assertEquals(main.getString(R.string.quality_medium), ((android.widget.TextView) medium).getText().toString());
        medium.performClick();
        assertTrue(runServicesUntil(() -> broadcasts.contains("action_downloaded")));
        assertTrue(rows().get(0).getUrl().endsWith("/media/" + VIDEO + "/mittel.mp4"));

        // The same url again is refused with a snackbar.
        QualityPickDialogFragment.newInstance(Video.fromEntry(main.getCurrentVideo()))
                .show(main.getSupportFragmentManager(), "quality");
        AppRun.settle();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(1)
                .findViewById(R.id.radioButton).performClick();
        AppRun.settle();
        assertTrue(AppRun.texts(main).contains(main.getString(R.string.download_exists)));
        // The refused duplicate adds no row.
        assertEquals(1, rows().size());

        // With 50 rows stored, the 51st download shows the limit dialog and is not saved.
        db(() -> {
            // The loop inserts 49 rows; with the one downloaded above, that makes 50 stored rows.
            for (int i = 1; i < 50; i++) {
                dao().insert(new Download(video("fill-" + i), "http://127.0.0.1/media/fill-" + i + "/hd.mp4"));
            }
        });
        // This would be download number 51.
        tapDownloadAndConfirm(main);
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertTrue(DetailJobTest.texts(limit.getWindow().getDecorView()).contains(main.getString(R.string.download_limit_reached_title)));
        assertEquals(50, rows().size());
    }

    @Test
    public void cancelStopsTheRunningDownloadAndNoSpaceIsAnError() throws Exception {
        MainActivity main = AppRun.start(null);
        // Drains any start request triggered by the app's launch before this test's own download.
        runServicesUntil(() -> false);
        // A server that sends the headers of a large file and then stalls keeps the download running.
        ServerSocket stalled = new ServerSocket(0);
        new Thread(() -> {
            try (Socket socket = stalled.accept()) {
                OutputStream out = socket.getOutputStream();
                // The response declares 50,000,000 bytes but sends only four body bytes. Sleeping
                // 20 seconds keeps the connection open far past the six-second polling timeout, so
                // the download stays running.
                out.write("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: 50000000\r\n\r\nftyp".getBytes());
                out.flush();
                Thread.sleep(20000);
            } catch (Exception ignored) {
            }
        }).start();
        Download running = new Download(video("stalled"), "http://127.0.0.1:" + stalled.getLocalPort() + "/media/stalled/hd.mp4");
        db(() -> dao().insert(running));
        DownloadService.download(main, running);
        // service is created by the first drained start request, so service.get() is valid once
        // this returns true.
        assertTrue(runServicesUntil(() -> shadowOf(service.get()).getLastForegroundNotification() != null));
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(main.getString(R.string.download_video), shadowOf(notification).getContentTitle());

        // Deleting the running download must stop the foreground state and remove its row.
        DownloadService.delete(main, running);
        runServicesUntil(() -> false);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertEquals(0, rows().size());
        stalled.close();

        // Without free space the download fails and is reported, and no file is left running.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 0, 0);
        Download noSpace = new Download(video(VIDEO), UrlConfig.BASE_LIVE + "media/" + VIDEO + "/hd.mp4");
        DownloadService.download(main, noSpace);
        runServicesUntil(() -> false);
        assertFalse(broadcasts.contains("action_downloaded"));
        // The error is reported as the notification under NOTIFICATION_RETRY, titled with the
        // storage error text.
        assertEquals(main.getString(R.string.download_error_storage), shadowOf(shadowOf(
                (android.app.NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(DownloadService.NOTIFICATION_RETRY)).getContentTitle());

        // The failed download leaves the queue, so the next one queued runs.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
        Download next = new Download(video("video-alpen-11"), UrlConfig.BASE_LIVE + "media/video-alpen-11/niedrig.mp4");
        DownloadService.download(main, next);
        assertTrue(runServicesUntil(() -> broadcasts.contains("action_downloaded")));
    }

    // ---- the taps and the service runs

    private MainActivity openPlayer(String id) {
        // Opens the app on the video's web URL, waits for the current video, then presses play so
        // the controls toolbar is active.
        MainActivity main = AppRun.start("http://www.obledor.de/videos/" + id + ".html");
        AppRun.waitFor(() -> main.getCurrentVideo() != null, 5000);
        main.findViewById(R.id.teaser_detail_play_iv).performClick();
        AppRun.settle();
        return main;
    }

    private void tapDownloadAndConfirm(MainActivity main) {
        Toolbar controls = main.findViewById(R.id.controlsToolbar);
        // Checks the item is visible first, so the test fails if the player hides the download
        // action.
        assertTrue(controls.getMenu().findItem(R.id.action_download).isVisible());
        controls.getMenu().performIdentifierAction(R.id.action_download, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
    }

    private RecyclerView openDownloadsTab(MainActivity main) {
        // Sends the Mein Erste menu item straight to the handler instead of opening the options
        // menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.obledor_mein_obledor));
        runServicesUntil(() -> false);
        return downloadsList(main);
    }

    /** The downloads tab's list, laid out at phone size. */
    private RecyclerView downloadsList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Measuring and laying out the list at 320 by 480 makes the RecyclerView bind rows, so
        // getChildAt and findViewHolderForAdapterPosition return views.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        return list;
    }

    /** Runs the DownloadService (one instance, as Android keeps it) for every start request until cond holds. */
    private boolean runServicesUntil(java.util.function.BooleanSupplier cond) {
        // Each poll hands every queued start intent to the single service instance, then evaluates
        // cond. The result is whether cond held within 6000 ms.
        return AppRun.waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (service == null) {
                    service = Robolectric.buildService(DownloadService.class, intent).create();
                }
                // Each request is delivered with flags 0 and start id 1.
                service.withIntent(intent).startCommand(0, 1);
            }
            return cond.getAsBoolean();
        }, 6000);
    }

    private static Intent nextStarted(MainActivity main, Class<?> type) {
        Intent intent;
        // Recorded intents are consumed until one targets the given class; if they run out, an
        // AssertionError is thrown.
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    // ---- the stored rows (Room refuses the main thread, as the app's provider knows)

    private DownloadDao dao() {
        return ((ObleDorApplication) app).database.downloadDao();
    }

    private List<Download> rows() throws Exception {
        // Each call uses a new single-thread executor. get() blocks until the query returns and
        // rethrows its failure wrapped in an ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> dao().getAll()).get();
    }

    private void db(Runnable work) throws Exception {
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static Video video(String id) {
        Video video = new Video();
        video.setId(id);
        video.setTitle(id);
        video.setLongHeadline(id);
        // 86,400,000 ms is one day, so the download ends tomorrow and is still valid; the list
        // shows this date as "Verfügbar bis".
        video.setDateEnd(System.currentTimeMillis() + 86400000L);
        return video;
    }
}
