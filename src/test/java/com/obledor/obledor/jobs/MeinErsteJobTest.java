/*
 * Drives the app's "Mein Erste" hub end to end under Robolectric with native graphics. Each test
 * starts MainActivity through AppRun, acts on real views (the drawer, toolbar items, the detail's
 * favourite item, row popup menus, keyword chips, the cast queue item) and then checks what the
 * hub's tabs show and what MeinErsteController reads back from storage. The helpers chain
 * together: openDetailFromStart returns the detail's first visible text, which later checks look
 * for in hub rows; showTab selects a tab and fetches its page view from the pager adapter; row
 * plus tapPopupItem drive a row's overflow menu. Most UI steps are followed by AppRun.settle()
 * before any view is read.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.fragments.suche.SucheTagFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserDetailFragment;
import com.obledor.obledor.widgets.tagview.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J18 the Mein Erste hub, J6 the playlist, J13 recommendations, and the list context menus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeinErsteJobTest {

    /**
     * Folder under the JVM temp directory where AppRun.screenshot writes each test's PNG, e.g.
     * hub-empty.png or playlist.png.
     */
    private static final String SHOTS = System.getProperty("java.io.tmpdir") + "/mein-erste-shots/";

    /**
     * With one saved category the hub lists three fixed tabs, then the category's headline, then
     * three more, so index 2 is Merkliste and index 5 is Schlagworte here.
     */
    @Test
    public void hubShowsItsTabsInOrderWithEmptyStates() throws Exception {
        MainActivity main = AppRun.start(null);
        Kategorien krimi = new Kategorien();
        krimi.setKey("krimi");
        krimi.setHeadline("Krimi");
        // The category is stored before the hub opens, so the tab list built when the hub appears
        // already contains "Krimi".
        new MeinErsteController(main).onSaveKategoriens(krimi);

        NavigationView drawer = main.findViewById(R.id.das_navigation_view);
        // Opens the hub through the drawer's menu item rather than the toolbar action used by the
        // other tests.
        drawer.getMenu().performIdentifierAction(R.id.drawer_menu_mein, 0);
        AppRun.settle();

        assertEquals("[Downloads, Sendungen, Merkliste, Krimi, Zuletzt gesehen, Schlagworte, Empfehlungen]", tabTitles(main).toString());
        // With nothing saved, the Merkliste page hides its recycler and shows the empty-state
        // string in its place.
        View playlist = showTab(main, 2);
        assertTrue(AppRun.texts(main).contains(main.getString(R.string.keine_inhalte_meinerstes_merkliste)));
        assertEquals(View.GONE, playlist.findViewById(R.id.mein_erste_playlist_recycler).getVisibility());
        showTab(main, 5);
        assertTrue(AppRun.texts(main).contains(main.getString(R.string.keine_inhalte_meinerstes_schlagworte)));
        AppRun.screenshot(main, SHOTS + "hub-empty.png");
    }

    @Test
    public void playlistTakesTheDetailsHeartAndIsRemovedFromItsMenu() throws Exception {
        MainActivity main = AppRun.start(null);
        // Row 0 of the start list; the returned headline is what the playlist row must show later.
        String headline = openDetailFromStart(main, 0);
        tapFavourite(main);
        openHubFromToolbar(main);

        // Index 2 is Merkliste, because no category is saved in this test.
        RecyclerView list = showTab(main, 2).findViewById(R.id.mein_erste_playlist_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains(headline));
        AppRun.screenshot(main, SHOTS + "playlist.png");

        // The row's overflow offers action_playlist; since the entry is already in the playlist,
        // choosing it removes it, and the controller confirms storage is empty too.
        row(list, 0).findViewById(R.id.das_teaser_menu_more_iv).performClick();
        tapPopupItem(R.id.action_playlist);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new MeinErsteController(main).isPlayListEmpty());
    }

    /**
     * Without a saved category the tab after Merkliste is Zuletzt gesehen, so index 3 is the
     * history here, while in the first test the same index is Krimi.
     */
    @Test
    public void everyOpenedDetailLandsInHistoryAndCanBeDeleted() throws Exception {
        MainActivity main = AppRun.start(null);
        String first = openDetailFromStart(main, 0);
        // openDetailFromStart reads the start list, so the second detail can only be opened after
        // returning to the start screen.
        backToStart(main);
        String second = openDetailFromStart(main, 1);
        openHubFromToolbar(main);

        RecyclerView list = showTab(main, 3).findViewById(R.id.mein_erste_playlist_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the detail opened second is row 0; the headline is the row's second
        // visible text.
        assertEquals(second, texts(row(list, 0)).get(1));
        assertEquals(first, texts(row(list, 1)).get(1));
        AppRun.screenshot(main, SHOTS + "history.png");

        row(list, 0).findViewById(R.id.das_teaser_menu_more_iv).performClick();
        // Deleting the top row shrinks both the shown list and the stored history from 2 to 1.
        tapPopupItem(R.id.action_delete);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, new MeinErsteController(main).getHistoryList().size());
    }

    @Test
    public void keywordsPickedInTheSearchShowSearchAndAreDeleted() throws Exception {
        MainActivity main = AppRun.start(null);
        NavigationView drawer = main.findViewById(R.id.das_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.drawer_menu_suche, 0);
        AppRun.settle();
        // Picks one suggestion each for two queries in the search, which should store them as
        // keywords in that order.
        SearchJobTest.pickSuggestion(main, "hafen", "Hafenkante 12");
        SearchJobTest.pickSuggestion(main, "zeit", "Zeitreise");

        openHubFromToolbar(main);
        // The keywords tab is located as the second-to-last tab, not by a fixed index.
        TagView chips = keywordsTab(main).findViewById(R.id.tag_group);
        assertEquals(Arrays.asList("Hafenkante 12", "Zeitreise"), chipNames(chips));

        // a tap searches the keyword
        chips.getChildAt(1).performClick();
        AppRun.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root) instanceof SucheTagFragment);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("Zeitreise: Die alte Saline"), 5000));

        // its delete asks first, then the chip goes, also after reopening the hub
        openHubFromToolbar(main);
        chips = keywordsTab(main).findViewById(R.id.tag_group);
        ((ViewGroup) chips.getChildAt(0)).getChildAt(1).performClick();
        // The delete asks for confirmation; the dialog's OK removes the chip from the same TagView
        // in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_ok).performClick();
        assertEquals(Arrays.asList("Zeitreise"), chipNames(chips));
        backToStart(main);
        openHubFromToolbar(main);
        // A fresh hub still shows only "Zeitreise", so the deletion reached storage and not just
        // the view.
        assertEquals(Arrays.asList("Zeitreise"), chipNames(keywordsTab(main).findViewById(R.id.tag_group)));
    }

    @Test
    public void recommendationsListWhatTheServerAnswersForTheViewedIds() throws Exception {
        MainActivity main = AppRun.start(null);
        String viewed = openDetailFromStart(main, 0);
        openHubFromToolbar(main);

        TabLayout tabs = main.findViewById(R.id.mein_erste_tab);
        // Recommendations are the last tab; the page fills only after the server answers, hence
        // the wait of up to 5 s.
        View page = showTab(main, tabs.getTabCount() - 1);
        RecyclerView list = page.findViewById(R.id.mein_erste_playlist_recycler);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        List<String> shown = texts(list);
        assertFalse(shown.isEmpty());
        assertFalse("the viewed video itself is not recommended", shown.contains(viewed));
        AppRun.screenshot(main, SHOTS + "recommendations.png");
    }

    @Test
    public void startTeaserMenuSavesThatTeaserToThePlaylist() throws Exception {
        MainActivity main = AppRun.start(null);
        RecyclerView start = main.findViewById(R.id.start_recycler_view);
        // Row 1's visible texts are joined by List.toString(), so the later check only needs the
        // stored headline to be a substring of that joined text.
        String headline = texts((ViewGroup) start.getChildAt(1)).toString();
        start.getChildAt(1).findViewById(R.id.start_teaser_menu_iv).performClick();
        tapPopupItem(R.id.action_playlist);

        List<Entry> playlist = new MeinErsteController(main).getPlayList();
        assertEquals(1, playlist.size());
        assertTrue(headline, headline.contains(playlist.get(0).getHeadline()));
    }

    /** Rules of the stored playlist: an entry is kept once, and moving a row up changes the order. */
    @Test
    public void playlistKeepsAnEntryOnceAndMovesRowsUp() throws Exception {
        MainActivity main = AppRun.start(null);
        MeinErsteController controller = new MeinErsteController(main);
        // Row 1 is favourited once and row 0 three times; the count of 2 together with the later
        // check that both headlines are present shows repeated taps still leave each entry stored
        // once.
        String second = openDetailFromStart(main, 1);
        tapFavourite(main);
        backToStart(main);
        String first = openDetailFromStart(main, 0);
        tapFavourite(main);
        tapFavourite(main);
        tapFavourite(main);
        assertEquals(2, controller.getPlayList().size());

        openHubFromToolbar(main);
        RecyclerView list = showTab(main, 2).findViewById(R.id.mein_erste_playlist_recycler);
        List<String> before = headlines(controller.getPlayList());
        // "Up" on row 1 swaps the first two stored entries, e.g. [A, B] becomes [B, A].
        row(list, 1).findViewById(R.id.das_teaser_menu_more_iv).performClick();
        tapPopupItem(R.id.action_up);
        List<String> after = headlines(controller.getPlayList());
        assertEquals(before.get(1), after.get(0));
        assertEquals(before.get(0), after.get(1));
        assertTrue(after.contains(first) && after.contains(second));

        // "Up" on the top row leaves the stored order unchanged.
        row(list, 0).findViewById(R.id.das_teaser_menu_more_iv).performClick();
        tapPopupItem(R.id.action_up);
        assertEquals(after, headlines(controller.getPlayList()));
    }

    /** Sending the playlist to the receiver queues its entries in order, each playing on after the one before. */
    @Test
    public void playlistSentToTheReceiverAutoplaysEntryAfterEntry() throws Exception {
        MainActivity main = AppRun.start(null);
        openDetailFromStart(main, 1);
        tapFavourite(main);
        backToStart(main);
        openDetailFromStart(main, 0);
        tapFavourite(main);
        backToStart(main);
        // A cast session is started through the shared CastContext so the hub offers the
        // cast_queue_add toolbar item.
        CastContext.getSharedInstance(main).getSessionManager().startSession();
        AppRun.settle();
        openHubFromToolbar(main);

        Toolbar toolbar = main.findViewById(R.id.mein_erste_toolbar);
        showTab(main, 1);
        // The send item is hidden on tab 1 and shown on tab 2, the playlist.
        assertFalse(toolbar.getMenu().findItem(R.id.cast_queue_add).isVisible());
        showTab(main, 2);
        MenuItem send = toolbar.getMenu().findItem(R.id.cast_queue_add);
        assertTrue(send.isVisible());
        // The item is passed straight to the root fragment's onOptionsItemSelected, then the
        // confirmation dialog's positive button sends the queue.
        main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root).onOptionsItemSelected(send);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RemoteMediaClient receiver = CastContext.getSharedInstance(main).getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        // Waits until the receiver's media status reports both queue items.
        assertTrue(AppRun.waitFor(() -> receiver.getMediaStatus() != null && receiver.getMediaStatus().getQueueItems().size() == 2, 5000));

        List<Entry> playlist = new MeinErsteController(main).getPlayList();
        List<MediaQueueItem> queue = receiver.getMediaStatus().getQueueItems();
        // Queue order must match playlist order by title, and each item has autoplay set.
        for (int i = 0; i < 2; i++) {
            assertTrue(queue.get(i).getAutoplay());
            assertEquals(playlist.get(i).getHeadline(), queue.get(i).getMedia().getMetadata().getString(MediaMetadata.KEY_TITLE));
        }
    }

    /**
     * Clicks the row-th child currently attached to the start list (not an adapter position),
     * asserts the root now holds a TeaserDetailFragment and returns that detail's first visible
     * text.
     */
    private static String openDetailFromStart(MainActivity main, int row) {
        RecyclerView start = main.findViewById(R.id.start_recycler_view);
        start.getChildAt(row).performClick();
        AppRun.settle();
        TeaserDetailFragment detail = (TeaserDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
        assertNotNull(detail);
        return texts(detail.getView()).get(0);
    }

    /** Back stops the playing video first, then leaves the detail. */
    private static void backToStart(MainActivity main) {
        // At most two back presses, stopping as soon as the start list is found: no press if
        // already there, one or two otherwise.
        for (int i = 0; i < 2 && main.findViewById(R.id.start_recycler_view) == null; i++) {
            main.onBackPressed();
            AppRun.settle();
        }
    }

    /**
     * Package-visible helper that calls the detail's onMenuItemClick with the das_favorite item
     * from the detail's own toolbar, instead of tapping the view.
     */
    static void tapFavourite(MainActivity main) {
        TeaserDetailFragment detail = (TeaserDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
        Toolbar toolbar = detail.getView().findViewById(R.id.das_toolbar);
        detail.onMenuItemClick(toolbar.getMenu().findItem(R.id.das_favorite));
        AppRun.settle();
    }

    private static void openHubFromToolbar(MainActivity main) {
        // A RoboMenuItem carrying the hub's id opens it through the activity's options handler,
        // without a real toolbar tap.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.obledor_mein_obledor));
        AppRun.settle();
    }

    private static List<String> tabTitles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.mein_erste_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The keywords tab, the one before the recommendations. */
    private static View keywordsTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.mein_erste_tab);
        // Tab count minus 2: with 7 tabs this is index 5, the tab just before the recommendations.
        return showTab(main, tabs.getTabCount() - 2);
    }

    private static List<String> chipNames(TagView chips) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            // The name is the first visible text under the chip's child 0.
            out.add(texts(((ViewGroup) chips.getChildAt(i)).getChildAt(0)).get(0));
        }
        return out;
    }

    /** Taps the tab and returns the view of its page. */
    static View showTab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.mein_erste_tab);
        tabs.getTabAt(index).select();
        AppRun.settle();
        ViewPager pager = main.findViewById(R.id.mein_erste_pager);
        // Asks the pager adapter for the page object at index and casts it to a support Fragment,
        // so this expects a fragment-backed pager whose page view exists after selection.
        Object page = pager.getAdapter().instantiateItem(pager, index);
        return ((android.support.v4.app.Fragment) page).getView();
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns only holders for laid-out rows, so the row is
        // scrolled into view and settled first; otherwise the lookup gives null.
        list.scrollToPosition(position);
        AppRun.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item with the given id in the popup menu shown last. */
    private static void tapPopupItem(int itemId) {
        // Settles first so the popup opened by the preceding click is shown before it is read.
        AppRun.settle();
        // Takes the first ListView inside the latest popup window's content; the predicate accepts
        // any.
        ListView items = AppRun.find(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                ListView.class, l -> true);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            Object item = items.getAdapter().getItem(i);
            // Only MenuItemImpl entries are compared by id; any other item type is skipped.
            if (item instanceof MenuItemImpl && ((MenuItemImpl) item).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                AppRun.settle();
                return;
            }
        }
        // Reached when the menu has no item with that id, failing the test with a clear message.
        throw new AssertionError("no such item in the popup menu");
    }

    /**
     * Depth-first collection of the non-empty trimmed texts of visible TextViews; only each
     * TextView's own visibility is checked, not its parents'.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
            String text = ((android.widget.TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Maps stored entries to their headlines so orders can be compared as plain string lists.
     */
    private static List<String> headlines(List<Entry> entries) {
        List<String> out = new ArrayList<>();
        for (Entry entry : entries) {
            out.add(entry.getHeadline());
        }
        return out;
    }
}
