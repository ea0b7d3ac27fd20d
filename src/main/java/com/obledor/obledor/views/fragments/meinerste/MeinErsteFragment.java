/*
 * Hosts a tabbed pager of personal sections and manages the cast queue actions in its options
 * menu. onCreate creates the controller, the pager adapter and a queue uploader. onViewCreated
 * styles the toolbar, fires tracking, builds the tabs and registers for cast state changes;
 * onDestroyView releases the uploader and unregisters. The add-to-queue item's visibility is
 * decided by the selected page and the cast state together: it shows only on the playlist tab
 * while casting with a non-empty playlist. The menu either confirms and uploads the playlist to
 * the cast queue, or opens the queue list screen.
 */
package com.obledor.obledor.views.fragments.meinerste;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.queue.QueueListViewActivity;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.controllers.TrackingController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.objs.Tracking;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.v2.ui.downloads.DownloadsFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.adapters.pagers.ObledorAdapterPager;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.tab.tablayout.ObleDorTabLayout;
import com.google.android.gms.cast.framework.CastSession;

import de.obledor.castmanager.CastSessionManager;
import de.infonline.lib.IOLEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * Mein Erste fragment which contains downloads, sendungen, playlist, category, history and empfehlungen tabs
 */

public class MeinErsteFragment extends BaseFragment implements GuiInterface, ViewPager.OnPageChangeListener,
        CastSessionManager.OnCastStateListener {

    @BindView(R.id.mein_erste_pager)
    ViewPager viewPager;

    @BindView(R.id.mein_erste_tab)
    ObleDorTabLayout slidingTabLayout;

    @BindView(R.id.mein_erste_toolbar)
    Toolbar toolbar;

    @BindView(R.id.mein_erste_toolbar_title_textview)
    TextView toolbarTitle;

    private View view;
    private List<Tracking> trackingList;

    private ObledorAdapterPager adapter;

    private MeinErsteController controller;

    private QueueUploader queueUploader;

    private boolean isTracking = true;

    /**
     * These values are passed as type arguments to child fragments and are not pager positions.
     * With two categories, for example, history sits at position 5: three fixed tabs, then two
     * category tabs.
     */
    public static final int DOWNLOADS = 1;
    public static final int SENDUNGEN = 2;
    public static final int PLAYLIST = 3;
    public static final int HISTORY = 4;
    public static final int EMPFEHLUNGEN = 5;
    public static final int KATEGORIEN = 6;

    public static MeinErsteFragment newInstance() {
        return new MeinErsteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);
        controller = new MeinErsteController(getContext());

        adapter = new ObledorAdapterPager(getChildFragmentManager());

        // Both values are restored only on recreation; on a fresh instance, trackingList stays
        // null and isTracking stays true.
        if (savedInstanceState != null) {

            isTracking = savedInstanceState.getBoolean("tracking");
            trackingList = savedInstanceState.getParcelableArrayList("tracking_list");

        }
        // Created after the controller, which the uploader is given; onDestroyView releases it.
        queueUploader = new QueueUploader(getActivity(), controller);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The exceptions are printed and swallowed. The cast listener below is still registered
        // even if building the view fails.
        try {

            setFont();
            setTextSize();
            doWidgets();
        } catch (InflateException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Paired with removeOnCastStateListener in onDestroyView, so callbacks stop once the view
        // is gone.
        getCastManager().addOnCastStateListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        queueUploader.onDestroy();
        getCastManager().removeOnCastStateListener(this);
    }

    @Override
    public void setFont() {
        ObleDorFont font = ObleDorFont.newInstance(getContext());
        if (toolbarTitle != null) {
            font.setB6(toolbarTitle);
        }
    }

    @Override
    public void setTextSize() {

        ObleDorTextSize textSize = new ObleDorTextSize(getContext());
        if (toolbarTitle != null) {
            textSize.setTextSize(toolbarTitle, TextSizeConstants.G3);
        }

    }

    @Override
    public void doWidgets() {

        // Tracking fires only when both the global setting and the restored isTracking flag are
        // on.
        if (new TrackingController(getContext()).getTracking()) {
            if (isTracking) {
                getTracker().track(IOLEventType.ViewAppeared);
            }
        }

        // The cast assumes the host is an AppCompatActivity.
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, toolbarTitle, getString(R.string.mein_erstes));

        if(viewPager != null) {
            // The listener is added each time the view is created. It drives onPageSelected for
            // user swipes; setupView also calls onPageSelected directly.
            viewPager.addOnPageChangeListener(this);
        }

        setupView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting the options menu on each resume makes onCreateOptionsMenu rebuild the cast
        // items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (outState == null) {
            return;
        }
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        outState.putBoolean("tracking", isTracking);
        // The cast requires trackingList to be an ArrayList or null; a null list is stored as
        // null.
        outState.putParcelableArrayList("tracking_list", (ArrayList<? extends Parcelable>) trackingList);

    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.mein_erste_main_fragment;
    }

    @Override
    public boolean hasTabs() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared so that items added earlier by the host or other fragments do not
        // show next to this fragment's items.
        menu.clear();
        inflater.inflate(R.menu.menu_mein_erste, menu);
        // Attaches the cast controls to the newly inflated menu.
        CastExtraUtils.setupCast(getActivity(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case R.id.cast_queue_add:

                // Choosing no only closes the dialog. Choosing yes hands the playlist to the
                // uploader, which sends it to the cast queue.
                AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ObleDorTheme_Dialog)
                        .setTitle(R.string.cast_send_playlist_title)
                        .setMessage(R.string.cast_send_playlist_message)
                        .setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        queueUploader.uploadQueue();

                                    }
                                }).create();

                dialog.show();
                return true;

            case R.id.cast_queue:
                // Opens the screen that lists the current cast queue.
                Intent intent = new Intent(getActivity(), QueueListViewActivity.class);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * The adapter is emptied first so that rebuilding the view does not duplicate tabs. Tab order:
     * downloads, sendungen, playlist, one tab per category, history, schlagworte, empfehlungen.
     */
    private void setupView() {

        if(adapter != null) {
            // Both fragments and titles are cleared, keeping the two lists aligned by index.
            adapter.cleanFragment();
            adapter.cleanTitle();
        }

        try {

            DownloadsFragment downloadsFragment = DownloadsFragment.newInstance();
            adapter.addFragment(downloadsFragment, getString(R.string.downloads));

            MeinSendungenFragment sendungen = MeinSendungenFragment.newInstance();
            adapter.addFragment(sendungen, getString(R.string.sendungen));

            MeinErstePlaylistFragment playlist = MeinErstePlaylistFragment.newInstance(PLAYLIST);
            adapter.addFragment(playlist, getString(R.string.playlist));

            // Category tabs are inserted in the order the controller returns them, each titled
            // with its headline and keyed by the category key. A null list adds no category tabs.
            List<Kategorien> kategories = controller.getKategorienList();
            if(kategories != null) {
                for(Kategorien kategorien: kategories) {
                    MeinKategorienFragment kategorienFragment = MeinKategorienFragment.newInstance(kategorien.getKey());
                    adapter.addFragment(kategorienFragment, kategorien.getHeadline());
                }
            }

            MeinErsteHistoryFragment history = MeinErsteHistoryFragment.newInstance(HISTORY);
            adapter.addFragment(history, getString(R.string.history));

            MeinErsteTagFragment tagFragment = MeinErsteTagFragment.newInstance();
            adapter.addFragment(tagFragment, getString(R.string.schlagworte));

            MeinMehrEntriesFragment empfehlungenFragment = MeinMehrEntriesFragment.newInstance();
            adapter.addFragment(empfehlungenFragment, getString(R.string.empfehlungen));

            // The adapter is set only after all tabs are added, so the tab layout built next sees
            // the full list.
            viewPager.setAdapter(adapter);

            slidingTabLayout.setupWithViewPager(viewPager);

            if(adapter.getCount() > 0) {
                viewPager.setCurrentItem(0);
            }

            // Called directly so that screen tracking and the queue item match the first tab,
            // without waiting for a page change.
            onPageSelected(0);

        }catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Tracks each shown page by its tab title.
        super.trackScreen(adapter.getPageTitle(position).toString());

        // adding to the cast queue is only offered on the playlist tab while casting with a non-empty playlist
        if (adapter.getItem(position) instanceof MeinErstePlaylistFragment) {
            // When casting is not ready, the item is hidden even on the playlist tab.
            if (getCastManager().isCastReady()) {
                if (!controller.isPlayListEmpty())
                    getCastManager().showAddQueueItem(true);
                else
                    getCastManager().showAddQueueItem(false);
            } else
                getCastManager().showAddQueueItem(false);
        } else
            getCastManager().showAddQueueItem(false);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCastConnecting(CastSession castSession) {

    }

    @Override
    public void onCastConnected(CastSession castSession) {
        // This mirrors onPageSelected: the add-to-queue item shows only on the playlist tab and
        // only with a non-empty playlist.
        if (adapter.getItem(viewPager.getCurrentItem()) instanceof MeinErstePlaylistFragment)
            getCastManager().showAddQueueItem(!controller.isPlayListEmpty());
    }

    @Override
    public void onCastDisconnected() {
        getCastManager().showAddQueueItem(false);
    }



}
