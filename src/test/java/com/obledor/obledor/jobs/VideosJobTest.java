/*
 * Robolectric UI tests of the drawer's Videos entry in MainActivity. They cover the A to Z letter
 * list, the category list and a show's page, and check on-screen texts, tab rows, the favourites
 * store and the intents started. openVideos starts the activity and picks the drawer item.
 * openShow builds on it by clicking a letter row, then the show's row, and waiting for the page's
 * tab row. row scrolls a list position by position until a row holding the text is laid out.
 * current and tabTitles read whatever fragment sits in the root container. Clicks are followed by
 * AppRun.settle or a polling AppRun.waitFor with a timeout.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.pagers.SendereiheAdapterPager;
import com.obledor.obledor.views.fragments.sendereihe.SendereiheFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * From the drawer's "Videos": shows A to Z, the show page, categories.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class VideosJobTest {

    /**
     * Relative folder for the PNGs that AppRun.screenshot writes; each test uses its own file name
     * under it.
     */
    private static final String SHOTS = "target/screenshots/";

    @Test
    public void aToZLetterOpensItsShowsAndAShowOpensItsPage() throws Exception {
        MainActivity main = openVideos();
        RecyclerView letters = main.findViewById(R.id.videos_abisz_rv);
        // The letter list fills asynchronously; waitFor polls for up to 5000 ms and returns
        // whether the condition came true, which is asserted here.
        assertTrue(AppRun.waitFor(() -> letters.getChildCount() > 0, 5000));
        // "B" has no show: not clickable; "A" has one.
        assertFalse(row(letters, "B").hasOnClickListeners());
        row(letters, "A").performClick();
        // The wait's result is ignored so the screenshot is taken either way; the assertion after
        // it is what fails if the show never appears.
        AppRun.waitFor(() -> AppRun.texts(main).contains("Alpenklinik"), 5000);
        AppRun.screenshot(main, SHOTS + "videos-a.png");
        assertTrue(AppRun.texts(main).contains("Alpenklinik"));

        RecyclerView shows = main.findViewById(R.id.videos_sendungens_rv);
        // Clicks whichever show row is laid out first; the "Zur Homepage" text then marks a loaded
        // show page.
        shows.getChildAt(0).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("Zur Homepage"), 5000));
        assertTrue(current(main) instanceof SendereiheFragment);
    }

    @Test
    public void showPageHasInfoVideosExtrasFavouriteShareAndWebsite() throws Exception {
        // openShow has already waited for the tab row and settled, so texts can be read at once.
        MainActivity main = openShow("H", "Hafenkante 12");
        AppRun.screenshot(main, SHOTS + "sendereihe.png");
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.contains("Ein Polizeirevier am Hafen und die Fälle seiner Beamtinnen und Beamten."));
        // On a phone with extras the page has three tabs: info, videos and extras.
        assertEquals(3, tabTitles(main).size());
        assertTrue(texts.contains("Hafenkante 12: Interview mit der Revierleiterin"));

        // The heart opens a confirmation dialog; only its OK button stores the show, checked
        // through a new controller by key.
        main.findViewById(R.id.sendereihe_fab).performClick();
        clickInDialog(R.id.notification_ok);
        assertTrue(new MeinErsteController(main).isExitsSendungen(serial("hafenkante")));

        ((View) find(main.getWindow().getDecorView(), main.getString(R.string.share))).performClick();
        // The share click starts a chooser that wraps the ACTION_SEND intent; the inner intent is
        // read from EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the path suffix of the shared text is checked, not the host.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("serien/hafenkante-12/index.html"));

        main.findViewById(R.id.sendereihe_home).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        // The website button starts an activity whose data URI ends with the same show path.
        assertTrue(web.getDataString().endsWith("serien/hafenkante-12/index.html"));
    }

    @Test
    public void categoryOpensItsVideosAndItsFavouriteIsATabInMeinErste() throws Exception {
        MainActivity main = openVideos();
        ViewPager pager = main.findViewById(R.id.videos_pager);
        ((TabLayout) main.findViewById(R.id.videos_tab)).getTabAt(1).select();
        RecyclerView categories = main.findViewById(R.id.videos_kategorien_rv);
        // The screen texts are the failure message; exactly three categories must load.
        assertTrue(AppRun.texts(main).toString(), AppRun.waitFor(() -> categories.getChildCount() == 3, 5000));
        // Selecting tab 1 must also move the Videos pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        row(categories, "Krimi").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("Kommissarin Lenz: Stille Wasser"), 5000));
        AppRun.screenshot(main, SHOTS + "kategorie.png");

        // The category favourite uses the same dialog; after OK, the Mein Erste page must show a
        // tab named after the category.
        main.findViewById(R.id.videos_kategorien_favorite).performClick();
        clickInDialog(R.id.notification_ok);
        drawer(main, R.id.drawer_menu_mein);
        assertTrue(AppRun.waitFor(() -> tabTitles(main).contains("Krimi"), 5000));
    }

    /**
     * Paging: Hafenkante 12 has three episodes at two per page; page 1 is appended below page 0,
     * and the empty page 2 ends the loading. Pulling to refresh adds no second copy.
     */
    @Test
    public void endlessScrollAppendsLaterPagesOnceEach() throws Exception {
        MainActivity main = openShow("H", "Hafenkante 12");
        // Page 1 of the show's pager is the videos tab; its fragment is taken from the pager
        // adapter.
        ViewPager pager = current(main).getView().findViewById(R.id.sendereihe_viewpager);
        pager.setCurrentItem(1);
        RecyclerView videos = ((SendereiheAdapterPager) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.mein_erste_playlist_recycler);
        // row throws AssertionError when no row shows the text, so this loop asserts all three
        // episodes. Scrolling to each position is what pulls the later pages in.
        for (String episode : new String[]{"Falsche Fracht", "Nebel über der Elbe", "Der stille Teilhaber"}) {
            row(videos, "Hafenkante 12: " + episode);
        }
        AppRun.settle();
        // Page 0 gives two items and page 1 one; the empty page 2 adds none, so 3.
        assertEquals(3, videos.getAdapter().getItemCount());
        ((SwipeRefreshLayout.OnRefreshListener) ((SendereiheAdapterPager) pager.getAdapter()).getItem(1)).onRefresh();
        AppRun.settle();
        // A refresh reloads in place: still 3, not 6.
        assertEquals(3, videos.getAdapter().getItemCount());
    }

    /**
     * The extras tab goes when the show has no extras (Wetterküche); on a tablet (next test) the
     * videos tab is then the only one, as the info tab is a phone's.
     */
    @Test
    public void emptyExtrasTabIsRemovedOnPhone() throws Exception {
        MainActivity main = openShow("W", "Wetterküche");
        // Without extras the phone keeps two tabs, info and videos, and none is titled as extras.
        assertEquals(2, tabTitles(main).size());
        assertFalse(tabTitles(main).contains(main.getString(R.string.sendereihe_extras)));
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void tabletSideListOpensAShowWhoseEmptyExtrasTabIsRemoved() throws Exception {
        // The tablet qualifier gives the Videos screen a side list of shows next to the letters.
        MainActivity main = openVideos();
        RecyclerView side = main.findViewById(R.id.videos_sendungens_rv);
        assertNotNull(side);
        RecyclerView letters = main.findViewById(R.id.videos_abisz_rv);
        assertTrue(AppRun.waitFor(() -> letters.getChildCount() > 0 && side.getChildCount() > 0, 5000));
        // The letter scrolls the side list to its section.
        row(letters, "W").performClick();
        // Settling lets the scroll to the letter's section finish before the side list is
        // searched.
        AppRun.settle();
        // find returns null when no TextView reads exactly "W", so a section label must be laid
        // out.
        assertNotNull(find(side, "W"));
        AppRun.screenshot(main, SHOTS + "videos-tablet.png");
        row(side, "Wetterküche").performClick();
        assertTrue(AppRun.waitFor(() -> tabTitles(main).size() == 1, 5000));
        // The single remaining tab is the videos tab.
        assertEquals(main.getString(R.string.sendereihe_video), tabTitles(main).get(0));
    }

    /** On a tablet the categories form a row above their videos; each title reads against its row, selected or not. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void tabletCategoryTitlesStandOutFromTheirRows() throws Exception {
        MainActivity main = openVideos();
        ((TabLayout) main.findViewById(R.id.videos_tab)).getTabAt(1).select();
        RecyclerView categories = main.findViewById(R.id.videos_kategorien_rv);
        assertTrue(AppRun.waitFor(() -> categories.getChildCount() == 3, 5000));
        // Selecting one row checks the selected and unselected colours in one pass.
        row(categories, "Dokumentation").performClick();
        AppRun.settle();
        for (int i = 0; i < 3; i++) {
            View row = categories.getChildAt(i);
            int title = ((TextView) row.findViewById(R.id.videos_kategorien_tv)).getCurrentTextColor();
            // Each row's background must be a ColorDrawable, or the cast throws; the title colour
            // must differ from it.
            assertNotEquals(((ColorDrawable) row.getBackground()).getColor(), title);
        }
    }

    /**
     * The heart: cancel saves nothing, OK saves, a second tap removes at once; a reopened page reads
     * the saved state.
     */
    @Test
    public void heartSavesOnlyAfterOkAndRemovesOnSecondTap() throws Exception {
        MainActivity main = openShow("A", "Alpenklinik");
        MeinErsteController store = new MeinErsteController(main);
        View heart = main.findViewById(R.id.sendereihe_fab);
        heart.performClick();
        // Cancel must leave the store untouched.
        clickInDialog(R.id.notification_cancel);
        assertFalse(store.isExitsSendungen(serial("alpenklinik")));
        heart.performClick();
        clickInDialog(R.id.notification_ok);
        assertTrue(store.isExitsSendungen(serial("alpenklinik")));

        // Reopens the show by key; the new page reads the stored state, so a single tap removes
        // it.
        main.onSendungenSelected("alpenklinik");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("Zur Homepage"), 5000));
        AppRun.settle();
        // Looked up again rather than reusing heart, so the click reaches the reopened page's
        // button.
        main.findViewById(R.id.sendereihe_fab).performClick();
        AppRun.settle();
        assertFalse(store.isExitsSendungen(serial("alpenklinik")));
    }

    // ---- helpers

    private static MainActivity openVideos() {
        MainActivity main = AppRun.start(null);
        // Drawer selection needs the activity started first.
        drawer(main, R.id.drawer_menu_videos);
        return main;
    }

    /** Videos, A to Z, the letter, then the show of that name; returns once its page has loaded. */
    private static MainActivity openShow(String letter, String name) {
        MainActivity main = openVideos();
        RecyclerView letters = main.findViewById(R.id.videos_abisz_rv);
        // Wait results are ignored here; a timeout surfaces later as row's AssertionError or a
        // failed assertion in the test.
        AppRun.waitFor(() -> letters.getChildCount() > 0, 5000);
        row(letters, letter).performClick();
        AppRun.waitFor(() -> AppRun.texts(main).contains(name), 5000);
        row(main.findViewById(R.id.videos_sendungens_rv), name).performClick();
        // A non-empty visible tab row means the show page's fragment and its view exist.
        AppRun.waitFor(() -> tabTitles(main).size() > 0, 5000);
        AppRun.settle();
        return main;
    }

    private static void drawer(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.das_navigation_view);
        // Runs the menu item's action as if it were selected, with no flags.
        nav.getMenu().performIdentifierAction(id, 0);
        AppRun.settle();
    }

    private static Fragment current(MainActivity main) {
        // Null before any page is shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
    }

    private static void clickInDialog(int id) {
        // Takes the latest shown dialog, so it must follow the click that opened it. A missing id
        // gives a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        AppRun.settle();
    }

    private static Serial serial(String key) {
        Serial serial = new Serial();
        serial.setSerialKey(key);
        return serial;
    }

    /** The titles of the shown tab row of the current page. */
    private static List<String> tabTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        // Null-safe at each step: no fragment, no view or no TabLayout all give an empty list.
        View root = current(main) == null ? null : current(main).getView();
        TabLayout tabs = root == null ? null : AppRun.find(root, TabLayout.class, t -> true);
        // A hidden tab row counts as no tabs, so size 1 on the tablet means only the videos tab is
        // shown.
        if (tabs != null && tabs.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // String.valueOf turns a null tab text into "null" rather than failing.
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
        }
        return titles;
    }

    /** The row of a list that shows the text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling first makes a view holder for the position exist; a holder stays null
            // while its row is not laid out.
            list.scrollToPosition(position);
            // Gives the scroll's layout up to 1000 ms to finish before the holder is looked up.
            AppRun.waitFor(() -> !list.isLayoutRequested(), 1000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        // Every position was tried, for example "B" in a list of letters with only "A" rows
        // matching.
        throw new AssertionError("no row shows " + text);
    }

    private static TextView find(View view, String text) {
        // contentEquals matches the whole text exactly, whatever CharSequence type the view holds.
        return AppRun.find(view, TextView.class, t -> text.contentEquals(t.getText()));
    }

    private static int count(List<String> texts, String text) {
        // Counts exact matches; an empty list gives 0.
        int n = 0;
        for (String t : texts) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }
}
