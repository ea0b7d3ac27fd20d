/*
 * Downloads one file at a time over OkHttp on a single background thread. download() creates the
 * call, records the Download and listener, and hands itself to the executor. run() executes the
 * request, checks the response and free storage, streams the body into the file the
 * DownloadProvider names, and reports start, success or an error code. The call and download
 * fields are volatile because cancel() and getDownload() read or clear them from other threads,
 * and a non-null call marks the Downloader as busy.
 */
package com.obledor.obledor.services.download;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;

import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.data.storage.DownloadProvider;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class Downloader implements Runnable {

    public static final int RESULT_OK = 0;

    public static final int RESULT_CANCELED = 1;

    public static final int RESULT_NO_INTERNET = 2;

    public static final int RESULT_NO_STORAGE_SPACE = 3;

    public static final int RESULT_NOT_AVAILABLE = 4;

    /**
     * Upper limit for each read, 10485760 bytes or 10 MiB.
     */
    private static final int BUFFER_SIZE = 10485760;

    private Executor executor;

    private DownloadProvider downloadProvider;

    private OkHttpClient client;

    /**
     * Non-null while a request is pending or running. download() refuses new work until run(),
     * cancel() or postDownloadError sets it back to null.
     */
    private volatile Call call;

    /**
     * Set in download() and cleared only after a success; after an error or cancel it keeps the
     * last entry.
     */
    private volatile Download download;

    private volatile OnDownloadListener listener;

    public Downloader(DownloadProvider downloadProvider, OkHttpClient client) {
        this.downloadProvider = downloadProvider;
        this.client = client;
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void run() {
        Response response;
        // Copied to a local so that cancel() nulling the field cannot change which call this run
        // executes and checks.
        Call activeCall = call;
        if (activeCall == null) {
            return;
        }
        try {
            response = activeCall.execute();
        } catch (IOException e) {
            // cancel() reports RESULT_CANCELED itself, so a cancelled call ends here without a
            // second report.
            if (activeCall.isCanceled()) {
                return;
            }
            postDownloadError(download, RESULT_NO_INTERNET);
            return;
        }
        ResponseBody body = response.body();
        // A non-2xx status or a missing body is reported as not available.
        if (body == null || !response.isSuccessful() || download == null) {
            postDownloadError(download, RESULT_NOT_AVAILABLE);
            response.close();
            return;
        }
        File file = downloadProvider.getDownloadFile(download);
        try {
            file.createNewFile();
        } catch (IOException e) {
            postDownloadError(download, RESULT_NO_STORAGE_SPACE);
            response.close();
            return;
        }
        // Requires 5 percent headroom: a 100,000,000-byte body needs 105,000,000 bytes free on the
        // data partition. An unknown length of -1 gives a negative need and passes.
        float neededSpace = 1.05F * body.contentLength();
        float freeSpace = getFreeSpace(Environment.getDataDirectory());
        if (freeSpace < neededSpace) {
            postDownloadError(download, RESULT_NO_STORAGE_SPACE);
            response.close();
            return;
        }
        listener.onDownloadStart(download);
        BufferedSink sink = null;
        try {
            BufferedSource source = body.source();
            sink = Okio.buffer(Okio.sink(file));
            long readSize;
            do {
                // read() returns -1 at the end of the body. emit() pushes buffered bytes to the
                // file after every read, so memory stays near the size of one read.
                readSize = source.read(sink.buffer(), BUFFER_SIZE);
                sink.emit();
            } while (readSize != -1);
            sink.flush();
            sink.close();
            // call is cleared before onDownloadSuccess, so the listener can start the next
            // download from inside the callback.
            call = null;
            listener.onDownloadSuccess(download);
            download = null;
            response.close();
        } catch (IOException e) {
            response.close();
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignore) {
                }
            }
            // Cancelling a call makes the stream fail with IOException, and cancel() has already
            // reported it.
            if (activeCall.isCanceled()) {
                return;
            }
            call = null;
            if (download == null) {
                return;
            }
            // Timeouts and DNS failures count as no internet; any other read or write failure is
            // reported as no storage space.
            if (e instanceof SocketTimeoutException ||
                    e instanceof UnknownHostException) {
                postDownloadError(download, RESULT_NO_INTERNET);
            } else {
                postDownloadError(download, RESULT_NO_STORAGE_SPACE);
            }
        }
    }

    /**
     * Ignored while a call is active; the listener given here receives every callback of this run.
     */
    public void download(Download download, OnDownloadListener listener) {
        if (call != null) {
            return;
        }
        Request request = new Request.Builder()
                .url(download.getUrl())
                .build();
        call = client.newCall(request);
        this.download = download;
        this.listener = listener;
        executor.execute(this);
    }

    /**
     * delete set to true removes the stored record, and false removes only the partial file.
     * Either way RESULT_CANCELED is posted on the caller's thread. Nothing happens when no call is
     * active.
     */
    public void cancel(boolean delete) {
        if (call != null) {
            call.cancel();
            call = null;
            if (download != null) {
                if (delete) {
                    downloadProvider.delete(download);
                } else {
                    downloadProvider.deleteFile(download);
                }
                postDownloadError(download, RESULT_CANCELED);
            }
        }
    }

    @Nullable
    public Download getDownload() {
        return download;
    }

    /**
     * Clears call first so the listener can start another download from inside the callback.
     */
    private void postDownloadError(Download download, int errorCode) {
        call = null;

        listener.onDownloadError(download, errorCode);
    }

    /**
     * Available blocks times block size; for example, 1,000 blocks of 4,096 bytes give 4,096,000
     * bytes.
     */
    private long getFreeSpace(File path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                StatFs stat = new StatFs(path.getAbsolutePath());
                return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            } catch (Exception ignore) {
            }
        }

        // Fallback for older versions or when StatFs fails
        return path.getFreeSpace();
    }

    /**
     * Callbacks come from run() on the executor thread, except that cancel() posts RESULT_CANCELED
     * from its caller's thread.
     */
    public interface OnDownloadListener {

        void onDownloadStart(Download download);

        void onDownloadSuccess(Download download);

        void onDownloadError(Download download, int errorCode);

    }

}
