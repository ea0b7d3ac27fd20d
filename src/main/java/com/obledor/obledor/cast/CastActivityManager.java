package com.obledor.obledor.cast;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.util.CastSettings;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.google.android.gms.cast.framework.CastSession;

import de.obledor.castmanager.CastManager;
import de.obledor.castmanager.CastQueueProvider;

/**
 * The cast manager of one activity: CastManager plus the cast items of the current menu (the queue
 * item while the receiver holds a queue, the "send playlist" item while a screen offers it) and the
 * one-time hint on the cast button.
 */
public class CastActivityManager extends CastManager implements CastManager.CastOverlayHandler,
        CastQueueProvider.OnQueueDataChangedListener {

    private static final String STATE_SHOW_ADD_QUEUE_ITEM = "state_show_add_queue_item";

    private BaseActivity activity;
    private CastQueueProvider castQueueProvider;
    private Menu menu;
    private boolean showAddQueueItem;

    public CastActivityManager(BaseActivity activity, Bundle savedInstanceState) {
        super(activity);
        this.activity = activity;
        castQueueProvider = CastQueueProvider.getInstance(activity);
        if (savedInstanceState != null) {
            showAddQueueItem = savedInstanceState.getBoolean(STATE_SHOW_ADD_QUEUE_ITEM);
        }
        setOverlayEnabled(true);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_SHOW_ADD_QUEUE_ITEM, showAddQueueItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        castQueueProvider.addOnQueueDataChangedListener(this);
        updateMenuItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        castQueueProvider.removeOnQueueDataChangedListener(this);
    }

    /**
     * @param menu the menu holding the cast items, or null when the screen that owned it goes away
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
        updateMenuItems();
    }

    /**
     * The "send playlist to the receiver" item shows only while requested and the receiver is ready.
     */
    public void showAddQueueItem(boolean show) {
        showAddQueueItem = show;
        updateMenuItems();
    }

    /**
     * The hint on the cast button shows only while enabled.
     */
    public void setOverlayEnabled(boolean enabled) {
        setCastOverlayHandler(enabled ? this : null);
    }

    @Override
    public void onQueueDataChanged() {
        updateMenuItems();
    }

    @Override
    public void onCastConnected(CastSession castSession) {
        super.onCastConnected(castSession);
        updateMenuItems();
    }

    @Override
    public void onCastDisconnected() {
        super.onCastDisconnected();
        updateMenuItems();
    }

    /**
     * Only once per installation, and only while a menu with a visible cast item is set.
     */
    @Override
    public boolean canShowOverlay() {
        MenuItem castItem = menu == null ? null : menu.findItem(R.id.cast_menu_item);
        return castItem != null && castItem.isVisible() && CastSettings.canShowOverlay(activity);
    }

    @Override
    public void showOverlay() {
        MenuItem castItem = menu.findItem(R.id.cast_menu_item);
        Toast.makeText(activity, castItem.getTitle(), Toast.LENGTH_LONG).show();
        CastSettings.setOverlayShown(activity, true);
    }

    private void updateMenuItems() {
        if (menu == null) {
            return;
        }
        MenuItem queueItem = menu.findItem(R.id.cast_queue);
        if (queueItem != null) {
            queueItem.setVisible(isCastConnected() && castQueueProvider.getCount() > 0);
        }
        MenuItem addQueueItem = menu.findItem(R.id.cast_queue_add);
        if (addQueueItem != null) {
            addQueueItem.setVisible(showAddQueueItem && isCastReady());
        }
    }
}
