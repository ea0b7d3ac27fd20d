/*
 * Tests the live stream. The first test opens LiveActivity from the drawer and checks the URL the
 * player was prepared with, before and after the subtitle toggle. The second test starts another
 * content server that sends a geo value. It loads the live detail document from that server, so
 * LiveController reports international and LiveProvider switches streams, then loads it from the
 * default server to switch back. The player's media source is read by reflection, as in
 * DetailJobTest.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.LiveController;
import com.obledor.obledor.daos.loadings.LiveLoading;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.ui.video.LiveActivity;
import com.obledor.obledor.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

/** The live stream from the drawer, chosen by the geo header, with the subtitled stream. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveJobTest {

    @Test
    public void drawerLivePlaysTheGermanStreamWithTheCurrentShow() throws Exception {
        MainActivity main = AppRun.start(null);
        NavigationView nav = main.findViewById(R.id.das_navigation_view);
        nav.getMenu().performIdentifierAction(R.id.drawer_menu_obledor_live, 0);
        // Robolectric only records the launch, so the test checks the intent's target and builds
        // LiveActivity from it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started).setup().get();
        // The test waits until the provider's current show title is non-empty and appears among
        // the activity's texts.
        assertTrue(AppRun.waitFor(() -> !currentTitle().isEmpty() && AppRun.texts(live).contains(currentTitle()), 5000));
        System.out.println("live shows: " + AppRun.texts(live));
        assertEquals(UrlConfig.BASE_LIVE + "media/live/de/master.m3u8", playing(live));

        // the subtitle toggle of the player switches to the UT stream
        Toolbar playerBar = ReflectionHelpers.getField(videoView(live), "toolbar");
        playerBar.getMenu().performIdentifierAction(R.id.action_subtitles, 0);
        AppRun.settle();
        assertEquals(UrlConfig.BASE_LIVE + "media/live/ut/master.m3u8", playing(live));
    }

    @Test
    public void geoHeaderChoosesTheStream() throws Exception {
        AppRun.newProcess();
        Context context = RuntimeEnvironment.getApplication();
        LiveController controller = new LiveController(context);
        // This assertion requires that no geo value is stored yet when the test starts.
        assertFalse("nothing stored means Germany", controller.isInternational());

        int port;
        // Opening a socket on port 0 and closing it yields a free port number for the second
        // server.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs the content server script with python3 on that port; stderr is merged into stdout.
        Process server = new ProcessBuilder("python3", new File("stubs/server/content_server.py").getAbsolutePath(),
                "--port", String.valueOf(port), "--geo", "geo=int").redirectErrorStream(true).start();
        try {
            String intBase = "http://127.0.0.1:" + port + "/";
            waitForServer(intBase);
            // Loading the live document from this server is what makes the controller report
            // international.
            new LiveLoading(context, intBase + UrlConfig.TEASER_DETAIL + UrlConfig.LIVE_DE + "~full.json").loadJsonFromAPI();
            assertTrue(AppRun.waitFor(controller::isInternational, 5000));
            LiveProvider provider = LiveProvider.getInstance(context);
            provider.refresh();
            assertTrue(AppRun.waitFor(() -> provider.getStreamUrl().endsWith("/media/live/int/master.m3u8"), 5000));
        } finally {
            // The server is stopped even if an assertion above fails.
            server.destroy();
        }
        // Loading the same document from the default base must clear the international state
        // again.
        new LiveLoading(context, UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + UrlConfig.LIVE_DE + "~full.json").loadJsonFromAPI();
        assertTrue(AppRun.waitFor(() -> !controller.isInternational(), 5000));
        LiveProvider provider = LiveProvider.getInstance(context);
        provider.refresh();
        assertTrue(AppRun.waitFor(() -> provider.getStreamUrl().equals(UrlConfig.BASE_LIVE + "media/live/de/master.m3u8"), 5000));
        assertTrue(provider.getSubtitlesUrl().endsWith("/media/live/ut/master.m3u8"));
    }

    private static String currentTitle() {
        return LiveProvider.getInstance(RuntimeEnvironment.getApplication()).getLiveVideo().getTitle();
    }

    private static Object videoView(LiveActivity live) {
        Object manager = ReflectionHelpers.getField(live, "exoPlayerManager");
        return ReflectionHelpers.getField(manager, "view");
    }

    /** The URI of the media source the player was prepared with. */
    private static String playing(LiveActivity live) {
        Object player = ReflectionHelpers.getField(videoView(live), "player");
        Object source = ReflectionHelpers.getField(player, "mediaSource");
        // String.valueOf turns a null uri into "null", so the assertion fails instead of throwing.
        return String.valueOf((Uri) ReflectionHelpers.getField(source, "uri"));
    }

    private static void waitForServer(String base) throws InterruptedException {
        // Up to 50 tries. A connection failure sleeps 100 ms before retrying, about five seconds
        // in all, while a non-200 response retries at once.
        for (int i = 0; i < 50; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + UrlConfig.A_BIS_Z + ".json").openConnection();
                if (connection.getResponseCode() == 200) {
                    return;
                }
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the geo=int server did not start");
    }
}
