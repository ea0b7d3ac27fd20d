/*
 * Downloads a file of thumbnail cues, decodes it with WebvttDecoder off the main thread into a map
 * from time ranges to ThumbnailCue, hands that map to the listener on the main thread, and then
 * prefetches each cue's image through Glide. load starts the OkHttp request, and its callback
 * passes the response bytes to decodeCues. Decoding and prefetching share one single-thread
 * executor, so successive loads are processed one after another. A failed request, an unsuccessful
 * HTTP status or a decoding error ends in onCuesNotLoaded.
 */
package com.obledor.obledor.v2.data.thumbnails;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obledor.obledor.exoplayer.WebvttCue;
import com.obledor.obledor.exoplayer.WebvttDecoder;
import com.obledor.obledor.v2.util.glide.GlideApp;
import com.obledor.obledor.v2.util.glide.GlideThumbnailTransformation;
import com.obledor.obledor.views.ObleDorApplication;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.common.collect.Range;
import com.google.common.collect.RangeMap;
import com.google.common.collect.TreeRangeMap;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ThumbnailParser implements Callback {

    private WebvttDecoder decoder;
    private OnCuesLoadedListener listener;
    private OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
    private Executor executor;
    private Handler handler;

    public ThumbnailParser(OnCuesLoadedListener listener) {
        this.listener = listener;
        this.decoder = new WebvttDecoder();
        // One worker thread, so decode and prefetch jobs from repeated load calls run strictly in
        // order and never alongside each other.
        this.executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper, so results posted from the executor reach the listener on the
        // UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void load(String url) {
        Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        // Asynchronous: onResponse or onFailure is invoked later on an OkHttp worker thread, not
        // on the main thread.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx status or a missing body counts as failure. The body is closed to release the
        // connection, and the listener is called directly on the OkHttp thread rather than through
        // handler.
        if (!response.isSuccessful() || response.body() == null) {
            if (response.body() != null) {
                response.body().close();
            }
            listener.onCuesNotLoaded();
        } else {
            // Reads the whole body into memory on the OkHttp thread before handing the bytes to
            // the executor.
            decodeCues(response.body().bytes());
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network errors and cancellations arrive here, and the listener is again notified on the
        // OkHttp thread.
        listener.onCuesNotLoaded();
    }

    private void decodeCues(final byte[] bytes) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // we need to decode the bytes
                    List<WebvttCue> cues = decoder.decode(bytes, bytes.length, false).getCues();
                    final RangeMap<Long, ThumbnailCue> cueRangeMap = TreeRangeMap.create();

                    for (WebvttCue c : cues) {
                        ThumbnailCue t = ThumbnailCue.create(c);
                        // Ranges are closed-open, so a cue from 0 to 5000 and the next from 5000
                        // to 10000 do not overlap: 4999 maps to the first cue and 5000 to the
                        // second. Where cues do overlap, TreeRangeMap lets the later put replace
                        // the overlapped part of the earlier one.
                        cueRangeMap.put(Range.closedOpen(t.getStartTime(), t.getEndTime()), t);
                    }

                    // Posted before prefetching so the listener can use the map at once. This
                    // thread iterates the same map afterwards, so the listener should only read
                    // it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCuesLoaded(cueRangeMap);
                        }
                    });

                    // now we need to load all the thumbnails
                    for (ThumbnailCue t : cueRangeMap.asMapOfRanges().values()) {
                        try {
                            // submit().get() blocks the executor thread until each image has been
                            // fetched, so images load one at a time and only after the cues are
                            // delivered. DATA keeps the downloaded source bytes in the disk cache,
                            // and a failure on one image is swallowed so the rest still load.
                            GlideApp.with(ObleDorApplication.context).download(t.getUrl()).transform(new GlideThumbnailTransformation(t)).diskCacheStrategy(DiskCacheStrategy.DATA).submit().get();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (SubtitleDecoderException e) {
                    // A decoding error is reported on the main thread, and no thumbnails are
                    // fetched.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCuesNotLoaded();
                        }
                    });
                }
            }
        });
    }

    /**
     * onCuesLoaded delivers the cues keyed by their [start, end) ranges on the main thread.
     * onCuesNotLoaded reports any failure, on the main thread or on the OkHttp thread depending on
     * where the failure happened.
     */
    public interface OnCuesLoadedListener {
        void onCuesLoaded(RangeMap<Long, ThumbnailCue> cues);

        void onCuesNotLoaded();
    }
}
