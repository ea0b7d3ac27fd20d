/*
 * Runs downloads as a started Android service driven by intents. The static helpers send
 * ACTION_DOWNLOAD_PENDING, ACTION_DOWNLOAD or ACTION_CANCEL, and onStartCommand turns each into a
 * call on the DownloadManager built in onCreate. The manager's callbacks return here to show a
 * foreground progress notification, store the finished state, or swap the progress notification
 * for a retry notification on failure. update(), the ProgressResponseBody.ProgressListener
 * callback, refreshes the progress bar and sends ACTION_PROGRESS local broadcasts with the current
 * Download, and ACTION_DOWNLOADED marks completion. Binding is not supported.
 */
package com.obledor.obledor.services.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.obledor.obledor.R;
import com.obledor.obledor.utils.NetworkUtil;
import com.obledor.obledor.utils.ProgressResponseBody;
import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.data.storage.DownloadProvider;
import com.obledor.obledor.views.ObleDorApplication;

public class DownloadService extends Service
        implements ProgressResponseBody.ProgressListener, Downloader.OnDownloadListener {

    /**
     * From Android O, onCreate registers this channel with high importance and vibration off, and
     * both notifications use it.
     */
    public static final String CHANNEL_ID = "notification_download";

    public static final String ACTION_DOWNLOAD = "action_download";

    public static final String ACTION_DOWNLOAD_PENDING = "action_download_pending";

    public static final String ACTION_DOWNLOADED = "action_downloaded";

    public static final String ACTION_CANCEL = "action_cancel";

    public static final String ACTION_PROGRESS = "action_progress";

    public static final String ACTION_ERROR = "action_error";

    /**
     * Key of the parcelable Download extra, used in service intents and in the local broadcasts.
     */
    public static final String ARG_DOWNLOAD = "download";

    /**
     * NOTIFICATION_ID is the foreground progress notification and NOTIFICATION_RETRY the error
     * notification. Both numbers are also used as PendingIntent request codes.
     */
    public static final int NOTIFICATION_ID = 1;

    public static final int NOTIFICATION_RETRY = 2;

    /**
     * Created anew for each download in showProgressNotification; update() ignores progress until
     * the first one exists.
     */
    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    private DownloadManager downloadManager;

    /**
     * Last percentage posted. It is reset to -1 at each start, so even a first value of 0 gets
     * posted.
     */
    private int lastPercentage = -1;

    /**
     * Asks the service to reload unfinished downloads from storage and start the first one.
     */
    public static void downloadPending(Context context) {
        context.startService(new Intent(context, DownloadService.class)
                .setAction(ACTION_DOWNLOAD_PENDING));
    }

    public static void download(Context context, Download download) {
        context.startService(new Intent(context, DownloadService.class)
                .setAction(ACTION_DOWNLOAD)
                .putExtra(ARG_DOWNLOAD, download));
    }

    /**
     * Sends ACTION_CANCEL, so onStartCommand cancels the running download and the Downloader
     * deletes its stored record.
     */
    public static void delete(Context context, Download download) {
        context.startService(new Intent(context, DownloadService.class)
                .setAction(ACTION_CANCEL)
                .putExtra(ARG_DOWNLOAD, download));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Requires the application object to be a ObleDorApplication.
        DownloadProvider downloadProvider =
                new DownloadProvider(this, ((ObleDorApplication) getApplication()).database);
        // Downloader and DownloadManager share one DownloadProvider, and this service is the
        // manager's listener, so every download callback ends up here.
        Downloader downloader =
                new Downloader(downloadProvider, NetworkUtil.provideDownloadClient(this));
        downloadManager = new DownloadManager(downloadProvider, downloader, this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; on earlier versions NotificationCompat
        // ignores CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.downloads), NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels without deleting the stored record, so only the partial file is removed.
        downloadManager.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Nothing to do without an action. START_NOT_STICKY tells the system not to recreate the
        // service after killing it.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        if (intent.getAction().equals(ACTION_DOWNLOAD_PENDING)) {
            downloadManager.rebuildQueue();
        }
        // Read for every action; it is null for ACTION_DOWNLOAD_PENDING, whose intent carries no
        // extra.
        Download download = intent.getParcelableExtra(ARG_DOWNLOAD);
        if (intent.getAction().equals(ACTION_DOWNLOAD)) {
            downloadManager.queue(download);
        }
        if (intent.getAction().equals(ACTION_CANCEL)) {
            // If a call is running, the Downloader reports RESULT_CANCELED synchronously.
            // onDownloadError and handleResult therefore run first and broadcast the download with
            // its error flag set. The cancel broadcast follows, and then both notifications are
            // cleared.
            downloadManager.cancel(download);
            notifyDownloadCanceled(download);
            stopForeground(false);
            notificationManager.cancel(NOTIFICATION_ID);
            notificationManager.cancel(NOTIFICATION_RETRY);
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        if (notificationBuilder == null) {
            return;
        }
        // The cast truncates, so 2,499,999 of 10,000,000 bytes gives 24.
        int percentage = (int) ((100.0 * bytesRead) / contentLength);
        notificationBuilder.setProgress(100, percentage, false);
        // The current Download is changed in place, so the broadcast below carries its size and
        // progress.
        Download currentDownload = downloadManager.getCurrentDownload();
        currentDownload.setSize(contentLength);
        currentDownload.setProgress(bytesRead);
        // Posting only when the whole percentage rises limits notifications and broadcasts to at
        // most 101 per download, from 0 to 100.
        if (percentage > lastPercentage) {
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            lastPercentage = percentage;
            Intent intent = new Intent(ACTION_PROGRESS);
            intent.putExtra(ARG_DOWNLOAD, currentDownload);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onDownloadStart(Download download) {
        // Reset so the new download's first value is posted. Also removes any retry notification
        // left by an earlier failure.
        lastPercentage = -1;
        notificationManager.cancel(NOTIFICATION_RETRY);
        // Also moves the service into the foreground.
        showProgressNotification(download);
    }

    @Override
    public void onDownloadSuccess(Download download) {
        // Stored as downloaded through the manager, then announced twice: ACTION_PROGRESS with the
        // final state, then ACTION_DOWNLOADED for completion.
        download.setDownloaded(true);
        downloadManager.update(download);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(ACTION_PROGRESS).putExtra(ARG_DOWNLOAD, download));
        // Leaves the foreground state and removes the progress notification.
        stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(ACTION_DOWNLOADED).putExtra(ARG_DOWNLOAD, download));
    }

    @Override
    public void onDownloadError(Download download, int errorCode) {
        // Also reached for RESULT_CANCELED, which handleResult broadcasts without showing a retry
        // notification.
        stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        handleResult(download, errorCode);
    }

    /**
     * Builds a retry notification. Swiping it away or tapping Cancel sends ACTION_CANCEL, and
     * Retry sends ACTION_DOWNLOAD again for the same Download. It is shown only for the three
     * failure codes in the switch.
     */
    private void handleResult(Download download, int errorCode) {
        Intent intentCancel = new Intent(this, DownloadService.class)
                .setAction(ACTION_CANCEL)
                .putExtra(ARG_DOWNLOAD, download);
        Intent intentRetry = new Intent(this, DownloadService.class)
                .setAction(ACTION_DOWNLOAD)
                .putExtra(ARG_DOWNLOAD, download);
        NotificationCompat.Builder retryBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_action_mein_white)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .setDeleteIntent(PendingIntent.getService(this, NOTIFICATION_RETRY, intentCancel, PendingIntent.FLAG_CANCEL_CURRENT))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(getString(R.string.download_show_error, download.getHeadline())))
                        .addAction(new NotificationCompat.Action(R.drawable.ic_notification_retry,
                                getString(R.string.download_retry), PendingIntent.getService(this, NOTIFICATION_ID,
                                intentRetry, PendingIntent.FLAG_CANCEL_CURRENT)))
                        .addAction(new NotificationCompat.Action(R.drawable.ic_notification_clear,
                                getString(R.string.download_cancel), PendingIntent.getService(this, NOTIFICATION_ID,
                                intentCancel, PendingIntent.FLAG_CANCEL_CURRENT)));
        // The error flag is set on the passed object for the broadcast only; it is not stored
        // through the provider here.
        download.setError(true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent(ACTION_PROGRESS).putExtra(ARG_DOWNLOAD, download));
        notificationManager.cancel(NOTIFICATION_ID);
        // Each failure code picks the title. For example, RESULT_NO_INTERNET from a failed request
        // shows the internet error title with Retry and Cancel actions. Other codes only get the
        // broadcast above.
        switch (errorCode) {
            case Downloader.RESULT_NOT_AVAILABLE:
                notificationManager.notify(NOTIFICATION_RETRY,
                        retryBuilder.setContentTitle(getString(R.string.download_error_notavailable)).build());
                break;
            case Downloader.RESULT_NO_INTERNET:
                notificationManager.notify(NOTIFICATION_RETRY,
                        retryBuilder.setContentTitle(getString(R.string.download_error_internet)).build());
                break;
            case Downloader.RESULT_NO_STORAGE_SPACE:
                notificationManager.notify(NOTIFICATION_RETRY,
                        retryBuilder.setContentTitle(getString(R.string.download_error_storage)).build());
                break;
            default:
                break;
        }
    }

    /**
     * The boolean ACTION_CANCEL extra lets receivers tell a cancel apart from ordinary progress.
     */
    private void notifyDownloadCanceled(Download download) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent(ACTION_PROGRESS).putExtra(ARG_DOWNLOAD, download).putExtra(ACTION_CANCEL, true));
    }

    /**
     * Swiping the notification and tapping its Cancel action both send ACTION_CANCEL for this
     * download. FLAG_CANCEL_CURRENT replaces a pending intent left by an earlier download under
     * the same request code, so the new extra is used.
     */
    private void showProgressNotification(Download download) {
        Intent intent = new Intent(this, DownloadService.class)
                .setAction(ACTION_CANCEL)
                .putExtra(ARG_DOWNLOAD, download);
        notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .setDeleteIntent(PendingIntent.getService(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                        .addAction(new NotificationCompat.Action(R.drawable.ic_notification_clear,
                                getString(R.string.download_cancel), PendingIntent.getService(this, NOTIFICATION_ID,
                                intent, PendingIntent.FLAG_CANCEL_CURRENT)))
                        .setSmallIcon(R.drawable.ic_action_mein_white)
                        .setContentTitle(getString(R.string.download_video))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(getString(R.string.downloading_video, download.getHeadline())))
                        .setProgress(0, 0, true);
        // Starts as an indeterminate bar until update() sets a percentage.
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

}
