/*
 * Loads cast media details for playlist entries one at a time and appends the results to the cast
 * queue through MainActivity. uploadQueue resets the state and starts the chain. Each
 * VideoDataSource callback, on success or failure, moves on to the next entry until the list is
 * used up or the queue limit is reached. Entries are removed from the list returned by getPlayList
 * as they are processed.
 */
package com.obledor.obledor.views.fragments.meinerste;

import android.app.Activity;

import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.v2.data.api.VideoDataSource;
import com.obledor.obledor.v2.data.model.VideoEntry;
import com.obledor.obledor.views.activities.MainActivity;
import com.google.android.gms.cast.MediaInfo;

import de.obledor.castmanager.CastQueueProvider;

import java.util.ArrayList;
import java.util.List;

public class QueueUploader implements VideoDataSource.OnVideoLoadListener {

    /**
     * Counts media items added in this run; together with the items already in the cast queue, it
     * is checked against the limit of 50.
     */
    private int itemsSent;
    private List<Entry> playlist;
    private List<MediaInfo> mediaInfos;
    private Entry currentEntry;
    private Activity activity;
    private MeinErsteController controller;
    private CastQueueProvider castQueueProvider;
    private VideoDataSource videoDataSource;

    public QueueUploader(Activity activity, MeinErsteController controller) {
        this.activity = activity;
        this.controller = controller;
        playlist = controller.getPlayList();
        mediaInfos = new ArrayList<>();
        castQueueProvider = CastQueueProvider.getInstance(activity);

        videoDataSource = new VideoDataSource(this);
    }

    public void onDestroy() {
        videoDataSource.onDestroy();
    }

    public void uploadQueue() {
        itemsSent = 0;
        playlist = controller.getPlayList();
        mediaInfos.clear();
        loadNext();
    }

    private void loadNext() {
        if (!playlist.isEmpty()) {
            // Entries are taken from the front, which keeps playlist order, and currentEntry is
            // held for the callback, so only one load may run at a time.
            currentEntry = playlist.remove(0);
            videoDataSource.loadVideo(currentEntry.getId());
        } else {
            ((MainActivity) activity).queueAppend(mediaInfos);
        }
    }

    @Override
    public void onVideoLoaded(VideoEntry entry) {
        currentEntry.setAssets(entry.getAssets());
        // An entry that still has no player URL after taking the loaded assets is skipped and does
        // not count toward the limit.
        if (currentEntry.getPlayerUrl() != null) {
            mediaInfos.add(CastExtraUtils.toMediaInfo(currentEntry));
            itemsSent++;
        }
        // Example: with 45 items already queued, the chain stops once 5 playable entries have been
        // collected, and those 5 are sent.
        if (itemsSent + castQueueProvider.getCount() < 50) {
            loadNext();
        } else {
            // queue limit reached: send what has been collected so far
            ((MainActivity) activity).queueAppend(mediaInfos);
        }
    }

    @Override
    public void onVideoNotLoaded() {
        // A failed load skips the entry and moves on, so a failure does not end the chain.
        loadNext();
    }
}
