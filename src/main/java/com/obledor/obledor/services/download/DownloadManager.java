/*
 * Keeps a priority queue of pending downloads and feeds them one at a time to a single Downloader,
 * passing its callbacks on to an outer listener. The queue head is treated as the entry being
 * downloaded. queue() starts the head when it is the only entry, and each success or error
 * callback removes the head and starts the next one. rebuildQueue() reloads unfinished downloads
 * from the DownloadProvider. While a download runs, it only sets a flag, and the next success does
 * the reload.
 */
package com.obledor.obledor.services.download;

import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.data.storage.DownloadProvider;
import com.obledor.obledor.services.download.Downloader.OnDownloadListener;

import java.util.List;
import java.util.PriorityQueue;

public class DownloadManager implements Downloader.OnDownloadListener {

    /**
     * Ordered by Download's natural ordering, so peek() returns the least entry, not the earliest
     * added. The contains checks before each add keep out duplicates by equals.
     */
    private PriorityQueue<Download> queue;

    private OnDownloadListener listener;

    private DownloadProvider downloadProvider;

    private Downloader downloader;

    /**
     * Set when rebuildQueue() is called during a running download, so that onDownloadSuccess
     * reloads afterwards. Cleared when the reload actually starts.
     */
    private boolean rebuildQueue;

    public DownloadManager(DownloadProvider downloadProvider, Downloader downloader, OnDownloadListener listener) {
        this.downloadProvider = downloadProvider;
        this.downloader = downloader;
        queue = new PriorityQueue<>();
        this.listener = listener;
    }

    public Download getCurrentDownload() {
        return downloader.getDownload();
    }

    /**
     * Downloader.download ignores the request while another call is active, so calling this during
     * a running download has no effect.
     */
    public void download(Download download) {
        downloader.download(download, this);
    }

    /**
     * Rebuilds the queue from the database.
     */
    public void rebuildQueue() {
        // The reload is deferred while a download is running, and the flag hands it to
        // onDownloadSuccess.
        if (downloader.getDownload() == null) {
            rebuildQueue = false;
            downloadProvider.loadNotFinished(new DownloadProvider.OnDownloadsFetchedListener() {
                @Override
                public void onLoadedNotFinished(List<Download> downloads) {
                    // Loaded entries are merged into the queue rather than replacing it, so
                    // entries queued from intents stay.
                    for (Download download : downloads) {
                        if (!queue.contains(download)) {
                            queue.add(download);
                        }
                    }
                    // Starts the head only if nothing is running when the results arrive.
                    if (downloader.getDownload() == null && !queue.isEmpty()) {
                        download(queue.peek());
                    }
                }

                @Override
                public void onLoaded(List<Download> downloads) {
                }
            });
        } else {
            rebuildQueue = true;
        }
    }

    /**
     * Put a download into the download queue.
     *
     * @param download Download to put into queue.
     */
    public void queue(Download download) {
        if (!queue.contains(download)) {
            queue.add(download);
        }
        // A size of 1 means this entry is the only one. For example, a retried download whose
        // failed entry was removed in onDownloadError starts at once, while a second queued entry
        // waits for a callback to advance the queue.
        if (queue.size() == 1) {
            download(queue.peek());
        }
    }

    /**
     * Removes a download from the queue and the database.
     *
     * @param download Download to remove.
     */
    public void remove(Download download) {
        downloadProvider.remove(download);
        queue.remove(download);
    }

    public void update(Download download) {
        downloadProvider.update(download);
    }

    /**
     * downloader.cancel(true) reports RESULT_CANCELED synchronously through onDownloadError, which
     * removes the head and may start the next entry before currentDownload is removed here by
     * equality.
     */
    public void cancel(Download currentDownload) {
        downloader.cancel(true);
        queue.remove(currentDownload);
    }

    /**
     * Passes false, so the Downloader deletes only the partial file and keeps the stored record.
     */
    public void onDestroy() {
        downloader.cancel(false);
    }

    /**
     * These callbacks arrive on the Downloader's executor thread, except RESULT_CANCELED, which
     * cancel() reports on its caller's thread.
     */
    @Override
    public void onDownloadStart(Download download) {
        listener.onDownloadStart(download);
    }

    @Override
    public void onDownloadSuccess(Download download) {
        listener.onDownloadSuccess(download);
        // Removes the head without comparing it to the finished Download.
        if (!queue.isEmpty()) {
            queue.remove();
        }
        if (rebuildQueue) {
            rebuildQueue();
        } else if (queue.size() > 0) {
            download(queue.peek());
        }
    }

    @Override
    public void onDownloadError(Download download, int errorCode) {
        listener.onDownloadError(download, errorCode);
        // A cancel or any other error drops the head and starts the next entry. A failed entry
        // comes back through the retry notification, which queues it again.
        if (!queue.isEmpty()) {
            queue.remove();
            if (!queue.isEmpty()) {
                download(queue.peek());
            }
        }
    }

}
