/*
 * Manages the list of saved downloads and their video files, on top of DownloadDao. The DAO and
 * file work of every queued operation runs, one task at a time and in submission order, on a
 * single background thread. Results go back to the listener interfaces through a Handler on the
 * main looper. Every callback is skipped once onDestroy has set the destroyed flag. Files live in
 * a downloads folder under the app's files directory and are named from each entry's videoId.
 */
package com.obledor.obledor.v2.data.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadProvider {


    public static final String DIR_NAME = "downloads";

    /**
     * Reason codes passed to OnDownloadSaveListener.onNotSaved.
     */
    public static final int ERROR_EXISTS_ALREADY = 1;
    public static final int ERROR_LIMIT_REACHED = 2;

    private DownloadDao downloadDao;
    /**
     * Set by onDestroy. It is read in every posted callback on the main thread, and also on the
     * background thread in load.
     */
    private boolean destroyed;
    private File downloadDir;
    /**
     * A single thread, so tasks never overlap. For example, a save queued after a remove with the
     * same url sees that row already gone.
     */
    private ExecutorService executor;
    private Handler mainHandler;

    public DownloadProvider(Context context, AppDatabase database) {
        this.downloadDao = database.downloadDao();
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.downloadDir = new File(context.getFilesDir(), DIR_NAME);
        // The return value is ignored, and the call does nothing if the folder already exists.
        this.downloadDir.mkdirs();
    }

    /**
     * This suppresses listener callbacks and lets the background thread end once its queue is
     * empty. Queued and running tasks still execute, and their database and file changes still
     * happen.
     */
    public void onDestroy() {
        destroyed = true;
        executor.shutdown();
    }

    public void remove(final Download download) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The outcome of the file deletion is not checked, so the record is deleted
                // whether or not a file was present.
                deleteFile(download);
                downloadDao.delete(download);
            }
        });
    }

    public void removeAll() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Download> all = downloadDao.getAll();

                // first delete the file, then the records - otherwise you're not able to get the
                // file path anymore
                for (Download download : all) {
                    deleteFile(download);
                }

                downloadDao.deleteAll();
            }
        });
    }

    public void update(final Download download) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Fires no callback. Any failure thrown by the DAO ends this task on the executor
                // thread.
                downloadDao.update(download);
            }
        });
    }

    public void save(final Download download, final OnDownloadSaveListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The duplicate check matches the url exactly.
                List<Download> list = downloadDao.findByUrl(download.getUrl());

                if (!list.isEmpty()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                listener.onNotSaved(download, ERROR_EXISTS_ALREADY);
                            }
                        }
                    });
                    return;
                }

                // The count and the insert are separate DAO calls. No other task of this provider
                // can run between them because the executor has one thread.
                int count = downloadDao.getCount();

                // With 49 rows stored the insert goes ahead; with 50 or more the listener gets
                // ERROR_LIMIT_REACHED. The limit counts finished and unfinished entries alike.
                if (count < 50) {
                    downloadDao.insert(download);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                listener.onSaved(download);
                            }
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                listener.onNotSaved(download, ERROR_LIMIT_REACHED);
                            }
                        }
                    });
                }
            }
        });
    }

    public void checkVideoStream(final String streamUrl,
                                 final OnDownloadQueryListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // True when any row has exactly this streamUrl, whether or not its downloaded flag
                // is set.
                final boolean isDownloaded = !downloadDao.findByStreamUrl(streamUrl).isEmpty();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            listener.onDownloadQueryFinished(isDownloaded);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the caller's thread when called directly. It returns false both when the file is
     * absent and when deletion fails.
     */
    public boolean deleteFile(Download download) {
        File file = getDownloadFile(download);
        return file.exists() && file.delete();
    }

    /**
     * Unlike remove, this deletes the record first and the file second.
     */
    public void delete(final Download download) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                downloadDao.delete(download);
                deleteFile(download);
            }
        });
    }

    public void loadNotFinished(final OnDownloadsFetchedListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This list is built on the background thread and only handed to the main thread
                // afterwards; the task does not touch it again.
                final List<Download> all = downloadDao.getAllNotFinished();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            listener.onLoadedNotFinished(all);
                        }
                    }
                });
            }
        });
    }

    public void load(final OnDownloadsFetchedListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Download> all = downloadDao.getAll();

                // Removing through the iterator lets the loop drop entries from the list while
                // walking it, so onLoaded receives only the downloads that survive.
                for (Iterator<Download> iterator = all.iterator(); iterator.hasNext(); ) {
                    Download download = iterator.next();
                    File downloadedFile = getDownloadFile(download);

                    // delete download if:
                    // * file is missing although marked as downloaded
                    // * download expired
                    if ((!downloadedFile.exists() && download.isDownloaded()) || download.hasExpired()) {
                        // delete file (just to be safe) and the record
                        downloadedFile.delete();
                        downloadDao.delete(download);
                        iterator.remove();
                    }
                }

                // Here destroyed is read on the background thread before posting, and again on
                // the main thread when the post runs, as the other callbacks do.
                if (!destroyed) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                listener.onLoaded(all);
                            }
                        }
                    });
                }
            }
        });
    }

    public File getDownloadFile(Download download) {
        // The path depends only on videoId. Two entries with the same videoId share one file, and
        // a null videoId yields the name null.mp4.
        return new File(downloadDir, download.getVideoId() + ".mp4");
    }

    /**
     * Every method of these listeners is called on the main thread, and none is called after
     * onDestroy has run on that thread.
     */
    public interface OnDownloadsFetchedListener {

        void onLoaded(List<Download> downloads);

        void onLoadedNotFinished(List<Download> downloads);
    }

    public interface OnDownloadSaveListener {

        void onSaved(Download download);

        void onNotSaved(Download download, int reason);
    }

    public interface OnDownloadQueryListener {

        void onDownloadQueryFinished(boolean isDownloaded);
    }


}
