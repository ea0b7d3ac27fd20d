/*
 * Shows the receiver's queue as a single-choice list of titles, rebuilt from CastQueueProvider on
 * resume and on each data change while the screen is resumed. The adapter gets one row per
 * provider item, in the provider's order, so a list position is also a provider position; a tap
 * uses it to look up the queue item id and asks the session's RemoteMediaClient to jump there.
 */
package com.obledor.obledor.cast.queue;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obledor.obledor.R;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastSession;

import de.obledor.castmanager.CastQueueProvider;

import java.util.ArrayList;

/**
 * Lists the receiver's queue as CastQueueProvider mirrors it; the current item is checked. A tap
 * plays the tapped item on the receiver.
 */
public class QueueListViewActivity extends BaseActivity implements CastQueueProvider.OnQueueDataChangedListener {

    private CastQueueProvider castQueueProvider;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_queue_list);

        castQueueProvider = CastQueueProvider.getInstance(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        listView = findViewById(R.id.cast_queue_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CastSession castSession = getCastActivityManager().getCastSession();
                if (castSession != null && castSession.getRemoteMediaClient() != null) {
                    // The position indexes castQueueProvider directly, which works because
                    // onQueueDataChanged adds exactly one row per provider item in order.
                    castSession.getRemoteMediaClient().queueJumpToItem(castQueueProvider.getItem(position).getItemId(), null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        castQueueProvider.addOnQueueDataChangedListener(this);
        // The listener is removed while paused, so an immediate rebuild shows changes made in the
        // meantime.
        onQueueDataChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        castQueueProvider.removeOnQueueDataChangedListener(this);
    }

    @Override
    public void onQueueDataChanged() {
        adapter.clear();
        for (MediaQueueItem item : castQueueProvider.getItems()) {
            MediaMetadata metadata = item.getMedia().getMetadata();
            String title = metadata == null ? null : metadata.getString(MediaMetadata.KEY_TITLE);
            // An item without a title is shown by its content id.
            adapter.add(title == null ? item.getMedia().getContentId() : title);
        }
        // Any negative position clears the check, so no row stays marked from an earlier queue.
        int currentPosition = castQueueProvider.getPositionByItemId(castQueueProvider.getCurrentItemId());
        if (currentPosition >= 0) {
            listView.setItemChecked(currentPosition, true);
        } else {
            listView.clearChoices();
        }
    }
}
