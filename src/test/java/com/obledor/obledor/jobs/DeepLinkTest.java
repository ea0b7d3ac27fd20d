/*
 * Robolectric tests that send VIEW links on the web host and check what MainActivity shows: the
 * fragment in das_fragment_root, a started activity, the selected tab, or a dialog offering the
 * website. The first link goes through AppRun.start. Later links go through open, which builds
 * StartActivity with the link, lets its looper run, and hands the intent it forwards to the
 * running MainActivity through onNewIntent. All paths run in one test, in sequence, and checks
 * such as getNextStartedActivity consume intents. Each step therefore sees what the earlier ones
 * left.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.v2.ui.video.LiveActivity;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.activities.StartActivity;
import com.obledor.obledor.views.fragments.kontakt.KontaktFragment;
import com.obledor.obledor.views.fragments.programm.ProgrammFragment;
import com.obledor.obledor.views.fragments.sendereihe.SendereiheFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserDetailFragment;
import com.obledor.obledor.views.fragments.videos.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;

/** VIEW intents on the app's web paths, each rule of MainActivity.handleIntent in its order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkTest {

    /**
     * Links use plain http on this host, and the website fallback passes the same URL on
     * unchanged.
     */
    private static final String WEB = "http://www.obledor.de";

    @Test
    public void linksOpenWhatTheirPathNames() throws Exception {
        // a browser's link on the web host reaches the splash, which hands it to MainActivity
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + "/videos/video-alpen-12.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest resolves a browsable VIEW link on the host to the splash, not to
        // MainActivity.
        assertEquals(StartActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(browser, 0).activityInfo.name);
        MainActivity main = AppRun.start(WEB + "/videos/video-alpen-12.html");
        // Up to 8 s is allowed for the detail's Info tab to load on a cold start.
        AppRun.waitFor(() -> AppRun.texts(main).contains("Info"), 8000);
        assertShows(main, TeaserDetailFragment.class, "Alpenklinik (12): Lawinengefahr");

        // the further links reach the running app through onNewIntent
        open(main, "/videosextern/video-hafen-301.html");
        assertShows(main, TeaserDetailFragment.class, "Hafenkante 12: Falsche Fracht");

        open(main, "/live");
        // /live starts LiveActivity instead of replacing the fragment.
        assertEquals(LiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        open(main, "/programm/index_pd-20261201.html");
        // The date in index_pd-20261201 reaches ProgrammFragment as epoch milliseconds; parsing
        // yyyyMMdd in the default time zone on both sides gives the same midnight.
        assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20261201").getTime(),
                fragment(main, ProgrammFragment.class).getArguments().getLong(ProgrammFragment.ARG_DATE));
        open(main, "/programm/index.html");
        // Without a date in the path, the fragment gets no arguments at all.
        assertNull(fragment(main, ProgrammFragment.class).getArguments());

        open(main, "/impressum");
        assertShows(main, KontaktFragment.class, "Impressum");

        // the A-Z paths contain "/live" too, yet open the videos screen on their tab
        open(main, "/sendungen-a-z/live-az~category.html");
        // The ~category suffix selects the Kategorien tab; otherwise A bis Z is selected.
        assertEquals("Kategorien", selectedTab(main, VideosFragment.class));
        open(main, "/sendungen-a-z/live-az.html");
        assertEquals("A bis Z", selectedTab(main, VideosFragment.class));
        open(main, "/sendungen/index.html");
        assertEquals("A bis Z", selectedTab(main, VideosFragment.class));
        // No activity was started by the A-Z links, so none of them was taken for the live rule.
        assertNull(shadowOf(main).getNextStartedActivity());

        open(main, "/sendung/sendung-alpenklinik-12.html");
        assertShows(main, TeaserDetailFragment.class, "Alpenklinik (12): Lawinengefahr");

        // a show page: a slug DeeplinkUtils knows, else the series check against the server
        open(main, "/tatort/index.html");
        // A slug found by DeeplinkUtils reaches the fragment as its sendereihe_sendungen argument
        // without a server lookup.
        assertEquals("tatort", fragment(main, SendereiheFragment.class).getArguments().getString("sendereihe_sendungen"));
        open(main, "/serien/hafenkante-12/index.html");
        // An unknown slug depends on the server's answer, so the test waits for the series title.
        AppRun.waitFor(() -> AppRun.texts(main).contains("Hafenkante 12"), 5000);
        assertShows(main, SendereiheFragment.class, "Hafenkante 12");

        // anything else offers the website
        open(main, "/unterhaltung/");
        // A path that matches no rule ends in an AlertDialog whose message mentions the website.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Webseite"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The website URL is passed inside a browser app's URL scheme.
        assertEquals("googlechrome://navigate?url=http://www.obledor.de/unterhaltung/",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Sends a link as the system does while the app runs: to the splash, which forwards it to MainActivity. */
    private static void open(MainActivity main, String path) {
        // open builds the link on the same host the tests use throughout.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + path));
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, view).setup().get();
        // Five seconds of looper time let the splash run its timed work and start MainActivity
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent forwarded = shadowOf(splash).getNextStartedActivity();
        // The forwarded intent goes to the existing MainActivity through onNewIntent, as it would
        // to an activity already running.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, forwarded);
        AppRun.settle();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // The failure message names whatever fragment is shown when it is not of the expected
        // type.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
        assertTrue(String.valueOf(shown), type.isInstance(shown));
        return type.cast(shown);
    }

    private static void assertShows(MainActivity main, Class<? extends Fragment> type, String text) {
        fragment(main, type);
        // On failure, the message lists every text on screen.
        assertTrue(AppRun.texts(main).toString(), AppRun.texts(main).contains(text));
    }

    private static String selectedTab(MainActivity main, Class<? extends Fragment> type) {
        // The tab bar is looked up inside the videos fragment's own view, and its selected tab's
        // text is returned.
        TabLayout tabs = fragment(main, type).getView().findViewById(R.id.videos_tab);
        return String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }
}
