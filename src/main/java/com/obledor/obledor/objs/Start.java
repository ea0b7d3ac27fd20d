/*
 * Start holds a list of Teasers, one Entry and a lastModified value. loadJsonFromAPI works off the
 * main thread: it reads a cached Start through StartCache, posts it to the callback on the main
 * thread if one exists, and then starts a StartLoading request in any case, so the cached copy is
 * delivered before, not instead of, that request. loadJsonKontaktFromAPI hands its request to
 * KontaktLoading with a Start callback.
 */
package com.obledor.obledor.objs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.caches.StartCache;
import com.obledor.obledor.daos.loadings.KontaktLoading;
import com.obledor.obledor.daos.loadings.StartLoading;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Start implements Serializable {

    private List<Teasers> teaserses;
    private Entry entry;
    private long lastModified;

    public Start() {
    }

    public List<Teasers> getTeaserses() {
        if (teaserses == null)
            teaserses = new ArrayList<>();
        return teaserses;
    }

    public void setTeaserses(List<Teasers> teaserses) {
        this.teaserses = teaserses;
    }

    public Entry getEntry() {
        return entry;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        return "Start{" +
                "teaserses=" + teaserses +
                ", entry=" + entry +
                ", lastModified=" + lastModified +
                '}';
    }

    //--------------------------------------------------------------------------------------- static

    public static void loadJsonFromAPI(@NonNull String url, @NonNull final Context context,
                                       final CallbackLoadingListener<Start> callBack) {
        // A new single-thread executor is made per call, so two calls run on separate threads with
        // no ordering between them.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper so the cached result is delivered on the main thread, not on
        // the executor thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The cache read runs on the background thread; a null result skips the early
                // delivery.
                final Start start = StartCache.getStartFromCached(context);

                if (start != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(start);
                        }
                    });
                }

                // Runs whether or not a cached Start was found, and is created and started on the
                // executor thread.
                StartLoading loading = new StartLoading(context, callBack, url);
                loading.loadJsonFromAPI();

            }
        });
        // shutdown lets the task already submitted run to its end and then lets the thread stop;
        // the executor takes no further tasks.
        executor.shutdown();
    }

    public static void loadJsonKontaktFromAPI(@NonNull String url, @NonNull Context context,
                                              CallbackLoadingListener<Start> callback) {
        KontaktLoading loading = new KontaktLoading(context, callback, url);
        loading.loadJsonFromAPI();
    }

}
