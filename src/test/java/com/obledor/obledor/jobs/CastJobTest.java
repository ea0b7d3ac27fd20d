/*
 * Drives the whole app under Robolectric through AppRun and checks what the current Cast session's
 * RemoteMediaClient receives. The three cases are a video cast from its detail page, the live
 * stream cast from LiveActivity, and a playlist sent as a queue and then extended from detail
 * pages. Each test starts the app through AppRun.start, connects with the toolbar's cast item, and
 * disconnects through the confirmation dialog's positive button. Started activities are not
 * launched by Robolectric, so nextStarted takes their intent from the shadow and the test builds
 * them.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import java.time.Duration;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.widget.ListView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.cast.CastExpandedControlsActivity;
import com.obledor.obledor.cast.queue.QueueListViewActivity;
import com.obledor.obledor.v2.ui.video.LiveActivity;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.activities.helper.CommunicationAction;
import com.google.android.gms.cast.framework.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Cast a video, the live stream or the playlist queue to the stand-in receiver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastJobTest {

    @Test
    public void castVideoFromDetailAtPlayerPositionAndHandBackOnDisconnect() throws Exception {
        // Deep link straight to a video detail. The waitFor gives the detail's load up to five
        // seconds to set the current video.
        MainActivity main = AppRun.start("http://www.obledor.de/videos/video-alpen-12.html");
        AppRun.waitFor(() -> main.getCurrentVideo() != null, 5000);
        // Read before casting so the receiver's content id can be compared with the local player's
        // url.
        String url = main.getCurrentVideo().getPlayerUrl();
        main.findViewById(R.id.teaser_detail_play_iv).performClick();
        // Three seconds of looper time while playing locally give the player a position that the
        // cast must carry over. It is checked below as at least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Toolbar detailBar = main.findViewById(R.id.das_toolbar);
        // Runs the cast item's handler as a tap would, without the toolbar being drawn.
        detailBar.getMenu().performIdentifierAction(R.id.cast_menu_item, 0);
        AppRun.settle();
        assertTrue(main.getCastActivityManager().isCastConnected());
        assertEquals(SessionManager.RECEIVER_NAME, main.getCastActivityManager().getName());
        MediaInfo media = receiver().getMediaInfo();
        assertEquals(url, media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        // contentType is read by reflection, not through a getter.
        assertEquals("video/mp4", ReflectionHelpers.getField(media, "contentType"));
        assertEquals("Alpenklinik (12): Lawinengefahr", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("Alpenklinik", media.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
        assertTrue(receiver().getApproximateStreamPosition() >= 3000);
        // While casting, the mini controller and casting frame are visible and the local play
        // button is gone. The end of the test checks the reverse.
        View mini = main.getSupportFragmentManager().findFragmentById(R.id.castMiniController).getView();
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_casting).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.teaser_detail_play_iv).getVisibility());

        // Connecting starts the expanded controls. nextStarted skips any other intents queued
        // before them.
        CastExpandedControlsActivity expanded = Robolectric.buildActivity(CastExpandedControlsActivity.class,
                nextStarted(main, CastExpandedControlsActivity.class)).setup().get();
        assertTrue(AppRun.texts(expanded).containsAll(Arrays.asList("Alpenklinik (12): Lawinengefahr", "Alpenklinik")));

        // The cast button while connected offers "Stop casting"; the local player takes over again.
        detailBar.getMenu().performIdentifierAction(R.id.cast_menu_item, 0);
        AppRun.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // After disconnect there is no current session, so receiver() returns null.
        assertNull(receiver());
        assertTrue(main.getCastActivityManager().isCastDisconnected());
        // The expanded controls finish when the session ends.
        assertTrue(expanded.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.teaser_detail_play_iv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.frame_casting).getVisibility());
    }

    @Test
    public void castLiveStreamFromLiveActivity() throws Exception {
        // The live deep link makes MainActivity start LiveActivity, which is then built from the
        // captured intent.
        MainActivity main = AppRun.start("http://www.obledor.de/live");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, nextStarted(main, LiveActivity.class)).setup().get();
        AppRun.settle();
        Toolbar liveBar = live.findViewById(R.id.toolbar);
        liveBar.getMenu().performIdentifierAction(R.id.cast_menu_item, 0);
        AppRun.settle();
        MediaInfo media = receiver().getMediaInfo();
        // The message argument prints the actual content id if the suffix does not match.
        assertTrue(media.getContentId(), media.getContentId().endsWith("media/live/de/master.m3u8"));
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        assertEquals("application/x-mpegurl", ReflectionHelpers.getField(media, "contentType"));
        // The label must be the casting string formatted with the receiver name, found among the
        // window's visible texts.
        assertTrue(AppRun.texts(live).contains(live.getString(R.string.cast_casting_to_device, SessionManager.RECEIVER_NAME)));

        // Disconnecting hands the stream back to the local player.
        liveBar.getMenu().performIdentifierAction(R.id.cast_menu_item, 0);
        AppRun.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertNull(receiver());
        // playedUri reads the local player's last media source, showing the stream went back to
        // it.
        assertTrue(AppRun.playedUri(live).endsWith("media/live/de/master.m3u8"));
    }

    @Test
    public void sendPlaylistThenPlayNextAndAddToQueueFromDetail() throws Exception {
        // Plain launcher start, with no deep link.
        MainActivity main = AppRun.start(null);
        // two videos on the playlist (the heart of their detail), then Mein Erste's cast button
        for (String id : Arrays.asList("video-alpen-12", "video-hafen-301")) {
            openDetail(main, id);
            ((Toolbar) main.findViewById(R.id.das_toolbar)).getMenu().performIdentifierAction(R.id.das_favorite, 0);
            AppRun.settle();
        }
        // The cast item used next sits on whichever toolbar is shown on this screen.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.obledor_mein_obledor));
        AppRun.settle();
        // Searched by content because the toolbar is not fetched by id. If none matches, find
        // returns null and the chained call throws.
        AppRun.find(main.getWindow().getDecorView(), Toolbar.class,
                t -> t.isShown() && t.getMenu().findItem(R.id.cast_menu_item) != null).getMenu()
                .performIdentifierAction(R.id.cast_menu_item, 0);
        AppRun.settle();
        assertTrue(main.getCastActivityManager().isCastReady());

        // Mein Erste: "send playlist" loads each entry's ~full.json and fills the receiver's queue.
        // (the item's visibility on tab 1 is still open, see the report; its handler is tapped here)
        main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root)
                .onOptionsItemSelected(new RoboMenuItem(R.id.cast_queue_add));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The queue fills asynchronously after each entry loads, so the test waits up to five
        // seconds for two items.
        AppRun.waitFor(() -> queueIds().size() == 2, 5000);
        // Order follows the order in which the videos were added to the playlist.
        assertEquals(Arrays.asList("video-alpen-12", "video-hafen-301"), queueIds());

        // the detail's play button while connected: "play next" goes after the current item,
        // "add to queue" to the end (once).
        popupChoice(main, "video-lenz-7", R.id.action_play_next);
        popupChoice(main, "video-alpen-11", R.id.action_add_to_queue);
        // The second add of the same video must not grow the queue to five items.
        popupChoice(main, "video-alpen-11", R.id.action_add_to_queue);
        // video-lenz-7 lands between video-alpen-12, the current item, and video-hafen-301.
        assertEquals(Arrays.asList("video-alpen-12", "video-lenz-7", "video-hafen-301", "video-alpen-11"), queueIds());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.cast_queue));
        QueueListViewActivity queueList = Robolectric.buildActivity(QueueListViewActivity.class,
                nextStarted(main, QueueListViewActivity.class)).setup().get();
        ListView list = queueList.findViewById(R.id.cast_queue_list);
        assertEquals(4, list.getAdapter().getCount());
        // Index 3 is the last added video, identified by its title.
        assertEquals("Alpenklinik (11): Der neue Chefarzt", list.getAdapter().getItem(3));
        // Row 0 is checked, the position of the current item video-alpen-12.
        assertEquals(0, list.getCheckedItemPosition());
    }

    // ---- the taps

    /** Opens the detail of id as a list tap does and picks a choice of the cast popup of its play button. */
    private static void popupChoice(MainActivity main, String id, int choice) throws Exception {
        openDetail(main, id);
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
        // The play tap comes first. The detail's popupListener field is then read by reflection
        // and called with the choice, so the popup is never shown.
        main.findViewById(R.id.teaser_detail_play_iv).performClick();
        ((PopupMenu.OnMenuItemClickListener) ReflectionHelpers.getField(detail, "popupListener")).onMenuItemClick(new RoboMenuItem(choice));
        AppRun.settle();
    }

    private static void openDetail(MainActivity main, String id) {
        // Opens the detail by id with the "video" type, as a list tap does.
        new CommunicationAction(main).onShowTeaserDetail(id, null, false, "video");
        // Waits up to eight seconds until this id, not the previous one, is the current video and
        // has a player url.
        AppRun.waitFor(() -> main.getCurrentVideo() != null && id.equals(main.getCurrentVideo().getId())
                && main.getCurrentVideo().getPlayerUrl() != null, 8000);
        AppRun.settle();
    }

    private static List<String> queueIds() {
        List<String> ids = new ArrayList<>();
        for (MediaQueueItem item : receiver().getMediaStatus().getQueueItems()) {
            // Keeps the path segment after the last /media/. For example,
            // ".../media/video-alpen-12/file.mp4" gives "video-alpen-12". An id with no such
            // segment stays whole.
            ids.add(item.getMedia().getContentId().replaceAll(".*/media/([^/]+)/.*", "$1"));
        }
        return ids;
    }

    private static Intent nextStarted(Activity activity, Class<?> type) {
        Intent intent;
        // getNextStartedActivity consumes each intent, so skipped intents are gone for later
        // calls.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static RemoteMediaClient receiver() {
        // Read from the shared CastContext on every call, so it follows connects and disconnects.
        // It is null without a session.
        CastSession session = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }
}
