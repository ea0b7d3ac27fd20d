/*
 * Drives the app's teaser detail end to end under Robolectric. Each test starts MainActivity
 * through AppRun and opens a detail by tapping a start-page row. It then works the detail's tabs,
 * the player's controls toolbar, the gallery, the tag cloud or the share chooser. The static
 * helpers find views by their texts and read the detail's TabLayout and ViewPager. They also reach
 * into the player by reflection to read the prepared media URIs and the seek-preview cues. The
 * helpers are package-visible and static so other job tests, such as DownloadJobTest, reuse them,
 * and key states are saved as screenshots under SHOTS.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.views.activities.GalleryActivity;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.fragments.suche.SucheTagFragment;
import com.obledor.obledor.widgets.tagview.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

/**
 * The teaser detail and its player, the image gallery, tags and share, from the
 * app's start against the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1100dp")
public class DetailJobTest {

    /**
     * Directory the screenshots go to; file names are appended directly, so the trailing slash is
     * required.
     */
    static final String SHOTS = "target/screenshots/";

    @Test
    public void detailLoadsInTwoStepsAndThePlayButtonPlaysTheStream() throws Exception {
        // With null the app opens on its start page, whose rows openDetail searches; openPlayer in
        // DownloadJobTest passes a web URL here instead.
        MainActivity main = AppRun.start(null);
        // Returns only after the detail's tab strip contains Info and the looper has settled, so
        // the tab titles read next are complete.
        openDetail(main, "Lawinengefahr");
        // Bilder and Mehr zur Sendung come only from the broadcast (broadId) document merged into the video's
        assertEquals(Arrays.asList("Info", "Kommentare", "Mehr Videos", "Bilder", "Mehr zur Sendung"), tabTitles(main));
        // the link's tab lists that link's entries
        selectTab(main, "Mehr zur Sendung");
        // shownPage resolves the pager's current item, so after selectTab it is the Mehr zur
        // Sendung page.
        assertTrue(texts(shownPage(main)).contains("Mehr zu Alpenklinik"));
        selectTab(main, "Info");
        List<String> texts = AppRun.texts(main);
        // Passing texts.toString() as the message prints every text on screen when the assertion
        // fails.
        assertTrue(texts.toString(), texts.contains("Nach einem Lawinenabgang ist die Klinik von der Außenwelt abgeschnitten."));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zur Sendungsseite", "Lawine", "Berge", "Bewertung")));
        // Opening the detail records the video in history; historyIds reads it back through
        // MeinErsteController.
        assertTrue(historyIds(main).contains("video-alpen-12"));
        // the Darsteller section opens on its cast and staff tables
        shownPage(main).findViewById(R.id.teaser_detail_info_darsteller_textview).performClick();
        // Advancing the main looper by one second lets the expand animation finish before the cast
        // texts are collected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the expand animation
        texts = AppRun.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dr. Lena Brandner", "Katrin Albers", "Stab", "Regie: Miriam Oswald")));
        AppRun.screenshot(main, SHOTS + "detail-info.png");

        // the player's back stops it; the detail's play button hands the video to the player again
        Toolbar controls = main.findViewById(R.id.controlsToolbar);
        // Clicks every ImageButton child of the controls toolbar; the test relies on the
        // navigation button being one of them, and that click acts as the player's back.
        for (int i = 0; i < controls.getChildCount(); i++) {
            if (controls.getChildAt(i) instanceof android.widget.ImageButton) {
                controls.getChildAt(i).performClick();   // the navigation button
            }
        }
        // playerUris is empty when the player field or its mediaSource is null, that is, when
        // nothing is prepared.
        assertTrue(playerUris(main).isEmpty());
        main.findViewById(R.id.teaser_detail_play_iv).performClick();
        // The cue map is filled asynchronously, so the test waits up to five seconds for it before
        // reading the URIs.
        AppRun.waitFor(() -> cues(main) != null, 5000);
        // The order follows collectUris' walk of a MergingMediaSource: the HLS master playlist
        // first, then the subtitle file; port() takes the number from the configured base URL.
        assertEquals(Arrays.asList("http://127.0.0.1:" + port() + "/media/video-alpen-12/master.m3u8",
                "http://127.0.0.1:" + port() + "/subtitles/video-alpen-12-nocolors.vtt"), playerUris(main));
        // The cues hold seek-preview thumbnails per time range, so an empty map means none were
        // loaded.
        assertFalse("seek-preview thumbnails", cues(main).asMapOfRanges().isEmpty());
        AppRun.screenshot(main, SHOTS + "detail-playing.png");
    }

    @Test
    public void playerButtonsFavouriteShareDownloadAndRetryAct() {
        MainActivity main = AppRun.start(null);
        openDetail(main, "Lawinengefahr");
        Toolbar controls = main.findViewById(R.id.controlsToolbar);

        // performIdentifierAction runs the item's action as if it were tapped, without showing the
        // menu.
        controls.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        // A fresh MeinErsteController reads the stored playlist, so the favourite must already be
        // persisted.
        assertTrue(new MeinErsteController(main).isExitsPlayList("video-alpen-12"));

        controls.getMenu().performIdentifierAction(R.id.action_share, 0);
        assertEquals("Alpenklinik (12): Lawinengefahr\nhttp://127.0.0.1:" + port() + "/videos/video-alpen-12.html",
                sharedText(main));

        controls.getMenu().performIdentifierAction(R.id.action_download, 0);
        // MainActivity keeps the download dialog in a private alertDialog field, read here by
        // reflection; the negative button then dismisses it without downloading.
        AlertDialog dialog = (AlertDialog) ReflectionHelpers.getField(main, "alertDialog");
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Kept to compare by reference after the retry.
        Object before = player(main);
        // the retry layout (shown after a player error) takes the tap on its button
        View retry = main.findViewById(R.id.retry);
        // The retry button itself takes no clicks, so the tap goes to its parent layout.
        assertFalse(retry.isClickable());
        ((View) retry.getParent()).performClick();
        AppRun.settle();
        // A reference comparison: the retry must build a new player object, not reuse the previous
        // one.
        assertTrue(before != player(main));
        assertTrue(playerUris(main).get(0).endsWith("/media/video-alpen-12/master.m3u8"));
    }

    @Test
    public void bilderTabOpensTheGalleryAtTheTappedImage() throws Exception {
        MainActivity main = AppRun.start(null);
        openDetail(main, "Lawinengefahr");
        selectTab(main, "Bilder");
        RecyclerView grid = shownPage(main).findViewById(R.id.teaser_detail_mehr_recycle);
        // The three images come from the broadcast document merged into the video's.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tapping the second image (index 1) lets the gallery's start position be checked as 1.
        grid.getChildAt(1).findViewById(R.id.bilder_full_iv).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so GalleryActivity is built from the
        // recorded intent to receive the same extras.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        AppRun.settle();
        ViewPager pager = gallery.findViewById(R.id.das_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        AppRun.settle();
        assertEquals(2, pager.getCurrentItem());
        AppRun.screenshot(gallery, SHOTS + "gallery.png");
    }

    @Test
    public void aTagOfTheTagCloudOpensTheTagSearch() throws Exception {
        MainActivity main = AppRun.start(null);
        openDetail(main, "Lawinengefahr");
        selectTab(main, "Info");
        TagView tags = shownPage(main).findViewById(R.id.tag_group);
        tapText(tags, "Berge");
        // The test waits for the other Berge video to appear in the results, since the tag search
        // loads asynchronously.
        AppRun.waitFor(() -> AppRun.texts(main).contains("Alpenklinik (11): Der neue Chefarzt"), 5000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root) instanceof SucheTagFragment);
        List<String> texts = AppRun.texts(main);
        // both videos tagged "Berge", and no other
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Berge", "Alpenklinik (12): Lawinengefahr", "Alpenklinik (11): Der neue Chefarzt")));
        // A video without the Berge tag must not appear in the results.
        assertFalse(texts.toString(), texts.contains("Hafenkante 12: Falsche Fracht"));
        AppRun.screenshot(main, SHOTS + "tag-search.png");
    }

    @Test
    public void shareSendsHeadlineAndWebUrlOfTeaserAndShow() {
        MainActivity main = AppRun.start(null);
        openDetail(main, "Lawinengefahr");
        ((Toolbar) main.findViewById(R.id.das_toolbar)).getMenu().performIdentifierAction(R.id.das_share, 0);
        assertEquals("Alpenklinik (12): Lawinengefahr\nhttp://127.0.0.1:" + port() + "/videos/video-alpen-12.html",
                sharedText(main));
    }

    // ---- the rules the detail rests on

    @Test
    public void aBroadcastGetsTheStreamOfItsVideoAndAnFskTeaserShowsItsFskImageOutsideItsHours() {
        MainActivity main = AppRun.start(null);
        // "Sendung verpasst?" lists broadcasts; their document has no assets, only a related "video"
        selectStartTab(main, "Sendung verpasst?");
        // findRow matches on the row's texts joined by List.toString, so this part may span two
        // texts separated by ", ".
        openDetail(main, "20:15 Uhr, Alpenklinik (12): Lawinengefahr");
        // The current pager index is mapped through tabTitles, so the broadcast must open on its
        // Info tab.
        assertEquals("Info", tabTitles(main).get(((ViewPager) main.findViewById(R.id.teaser_detail_pager)).getCurrentItem()));
        // The broadcast has no assets of its own, so the stream URI must come from its related
        // video.
        assertTrue(playerUris(main).get(0).endsWith("/media/video-alpen-12/master.m3u8"));

        backToStart(main);
        selectStartTab(main, "Neueste Videos");
        openDetail(main, "Stille Wasser");
        // Reads the private entry field of the fragment in das_fragment_root. The branch is chosen
        // by whether checkUrl() holds at the time the test runs, so only one of the two outcomes
        // is checked per run.
        Entry fsk16 = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root), "entry");
        if (fsk16.checkUrl()) {   // 22 to 6 o'clock: it plays
            assertTrue(playerUris(main).get(0).endsWith("/media/video-lenz-7/master.m3u8"));
        } else {
            assertTrue(playerUris(main).isEmpty());
            assertEquals(View.GONE, main.findViewById(R.id.teaser_detail_play_iv).getVisibility());
            View image = main.findViewById(R.id.teaser_detail_iv);
            // Glide stores its request under glide_custom_view_target_tag; when that tag is null,
            // the view's plain tag is used instead. The request's model field is the URL being
            // loaded.
            Object request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            Object model = ReflectionHelpers.getField(request != null ? request : image.getTag(), "model");
            assertTrue(String.valueOf(model), String.valueOf(model).endsWith("/fsk16_512.jpg"));
        }
    }

    @Test
    public void anUnknownIdIsRemovedFromPlaylistAndHistoryAndTheDialogShows() {
        MainActivity main = AppRun.start(null);
        // An entry with only an id and a headline, saved to both the playlist and the history so
        // the failed load must remove it from both.
        Entry gone = new Entry();
        gone.setId("video-weg-1");
        gone.setHeadline("Nicht mehr da");
        MeinErsteController mein = new MeinErsteController(main);
        mein.onSavePlaylist(gone);
        mein.onSaveHistorys(gone);
        // Asks for a detail by an id the content server has no document for.
        main.nextToDetail("video-weg-1", null, true, "video");
        // The removal happens asynchronously after the failed load, hence the wait before
        // asserting.
        AppRun.waitFor(() -> !mein.isExitsPlayList("video-weg-1"), 5000);
        assertFalse(mein.isExitsPlayList("video-weg-1"));
        assertFalse(historyIds(main).contains("video-weg-1"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Dieses Video ist leider nicht mehr verfügbar."));
        // the failed load is reported to the detail, whose spinner stops
        View progress = main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root).getView().findViewById(R.id.das_progress);
        // waitFor returns whether the condition held, so its result is asserted directly.
        assertTrue(AppRun.waitFor(() -> progress.getVisibility() == View.GONE, 5000));
    }

    // ---- helpers shared by the job tests

    /** Taps the first start-page row whose texts contain part and waits for the detail's tabs. */
    static void openDetail(MainActivity main, String part) {
        // findRow runs once inside the wait and again to get the view, because waitFor returns
        // only a boolean.
        AppRun.waitFor(() -> findRow(main.getWindow().getDecorView(), part) != null, 5000);
        View row = findRow(main.getWindow().getDecorView(), part);
        assertNotNull("no row with " + part, row);
        row.performClick();
        // The detail gets ten seconds, twice the usual wait, and counts as loaded only once its
        // Info tab exists.
        assertTrue("detail did not load", AppRun.waitFor(() -> tabTitles(main).contains("Info"), 10000));
        AppRun.settle();
    }

    /** Presses back until the start page shows again. */
    static void backToStart(MainActivity main) {
        // At most three back presses, stopping as soon as no detail tab strip is found; if the
        // start page is already shown, no back is pressed.
        for (int i = 0; i < 3 && !tabTitles(main).isEmpty(); i++) {
            main.onBackPressed();
            AppRun.settle();
        }
    }

    /** Selects the start page's section tab with the given title. */
    static void selectStartTab(MainActivity main, String title) {
        // The decor view may hold several TabLayouts, so the one holding a tab with this title is
        // picked; the loop below then selects every tab with that title.
        TabLayout tabs = AppRun.find(main.getWindow().getDecorView(), TabLayout.class, t -> IntStream.range(0, t.getTabCount())
                .anyMatch(i -> title.equals(String.valueOf(t.getTabAt(i).getText()))));
        assertNotNull("no start tab " + title, tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        // The selected page scrolls in with an animation, which this one-second idle lets finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the page scroll
        AppRun.settle();
    }

    static List<String> tabTitles(Activity main) {
        List<String> titles = new ArrayList<>();
        TabLayout tabs = main.findViewById(R.id.teaser_detail_tab);
        // A missing tab strip yields an empty list rather than an exception, which backToStart
        // uses to detect the start page.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    static void selectTab(Activity main, String title) {
        TabLayout tabs = main.findViewById(R.id.teaser_detail_tab);
        // The title must be one of tabTitles, because the index comes from that list.
        tabs.getTabAt(tabTitles(main).indexOf(title)).select();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the page scroll
        AppRun.settle();
    }

    /** The view of the detail pager's current page. */
    static View shownPage(Activity main) {
        ViewPager pager = main.findViewById(R.id.teaser_detail_pager);
        // For the support fragment pager adapters, instantiateItem returns the fragment already
        // held for the position, so this is the page on screen; the cast requires fragment pages.
        Object item = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((android.support.v4.app.Fragment) item).getView();
    }

    /** The text of the ACTION_SEND intent in the chooser the app started last. */
    static String sharedText(Activity activity) {
        // getNextStartedActivity consumes the recorded intent, so each share can be read only
        // once. The asserts check that the chooser wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    static List<String> historyIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        for (Entry entry : new MeinErsteController(main).getHistoryList()) {
            ids.add(entry.getId());
        }
        return ids;
    }

    static String port() {
        String base = System.getProperty("obledor.base.url", "");
        return base.replaceAll(".*:(\\d+)/?$", "$1");
    }

    static Object videoView(MainActivity main) {
        // Every player helper starts here: MainActivity's private exoPlayerManager, then its view
        // field. Renaming either field breaks all player assertions.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(main, "exoPlayerManager"), "view");
    }

    static Object player(MainActivity main) {
        return ReflectionHelpers.getField(videoView(main), "player");
    }

    static com.google.common.collect.RangeMap<?, ?> cues(MainActivity main) {
        // The presenter's cues field is a Guava RangeMap of seek-preview thumbnails, null until
        // loaded.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(videoView(main), "presenter"), "cues");
    }

    /** The URIs the stand-in player was prepared with: the stream, then the subtitles when merged in. */
    static List<String> playerUris(MainActivity main) {
        List<String> uris = new ArrayList<>();
        Object player = player(main);
        if (player != null) {
            collectUris(ReflectionHelpers.getField(player, "mediaSource"), uris);
        }
        return uris;
    }

    private static void collectUris(Object source, List<String> uris) {
        // A merging source is flattened depth-first in its stored order, so nested merges keep the
        // stream-then-subtitles order. Any other non-null source adds the string of its uri field,
        // and a null source adds nothing.
        if (source instanceof com.google.android.exoplayer2.source.MergingMediaSource) {
            for (Object part : (Object[]) ReflectionHelpers.getField(source, "mediaSources")) {
                collectUris(part, uris);
            }
        } else if (source != null) {
            Object uri = ReflectionHelpers.getField(source, "uri");
            uris.add(String.valueOf(uri));
        }
    }

    /** The shown RecyclerView row that holds a text containing the given part. */
    static View findRow(View view, String part) {
        // A view that is INVISIBLE or GONE ends the search in its branch, so rows of hidden pages
        // never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A row is a direct child of a RecyclerView whose joined texts contain part. For example,
        // texts "A" and "B" join as "[A, B]", which contains "A, B".
        if (view.getParent() instanceof RecyclerView && texts(view).toString().contains(part)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in order and the first match returns, so the earliest row in
            // view order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRow(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view whose own text is the given text. */
    static void tapText(View view, String text) {
        // The match is on the whole text, unlike findRow's contains.
        View found = AppRun.find(view, TextView.class, t -> text.equals(t.getText().toString()));
        assertNotNull("no view with text " + text, found);
        // The search climbs to the nearest clickable ancestor, since plain labels usually take no
        // clicks. If none is clickable, the loop stops at the root, which is then clicked.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        AppRun.settle();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Buttons and EditTexts extend TextView, so their texts count too. The order is pre-order:
        // a view's own text, then its children's texts in child order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
