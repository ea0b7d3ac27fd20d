/*
 * Checks the settings screen opened from the drawer: text size, audio-description default, the
 * tracking switch, and the dialogs that list and remove stored categories, shows, playlist entries
 * and history. openSettings captures the intent the main activity started and builds a
 * SettingActivity from it by hand, because Robolectric records started activities without
 * launching them. tap finds a preference row by key in the settings RecyclerView, clicks it and
 * returns the newly opened dialog; confirmRemove and rows then work on those dialogs. Stored
 * values are checked through fresh controller and cache instances. Tracking output is read from
 * ShadowLog entries under fixed tags.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.preference.TwoStatePreference;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.ADController;
import com.obledor.obledor.controllers.TextSizeController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.daos.caches.TrackingCache;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.v2.data.tracking.NoOpTracker;
import com.obledor.obledor.v2.data.tracking.ObledorTracker;
import com.obledor.obledor.v2.data.tracking.TrackingConstants;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** J21: the drawer's settings (text size, audio description, tracking, categories, shows, playlist and history). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobTest {

    /**
     * Video page links passed to AppRun.start to open a video detail. ALPEN_12's title appears
     * later as the history row text.
     */
    private static final String ALPEN_12 = "https://www.obledor.de/videos/video-alpen-12.html";
    private static final String ALPEN_11 = "https://www.obledor.de/videos/video-alpen-11.html";
    /**
     * Exact log message expected under the IOLSession tag when playback is reported.
     */
    private static final String VIDEO_PLAY = "event VideoPlay category=ObleDor Android App comment=null";

    @Test
    public void textSizeIsStoredAndAppliedToTheNextScreens() throws Exception {
        MainActivity main = AppRun.start(null);
        SettingActivity settings = openSettings(main);
        // With the default type, the heading measures 21; the 0.01 tolerance absorbs float
        // rounding.
        assertEquals(21f, heading(settings).getTextSize(), 0.01f);

        // tap returns null when no dialog opened, so the next findViewById would throw. Getting
        // past it shows the font dialog appeared.
        Dialog dialog = tap(settings, "font_size");
        RadioGroup group = dialog.findViewById(R.id.das_radio_group);
        // button1 marks the default size. Choosing button2 and then closing stores "large".
        assertEquals(R.id.das_radio_button1, group.getCheckedRadioButtonId());
        dialog.findViewById(R.id.das_radio_button2).performClick();
        dialog.findViewById(R.id.einstellungen_close_tv).performClick();
        assertEquals("large", new TextSizeController(main).getType());

        // the next screen opened sizes its heading (group 3) as large: 23 dp instead of 21
        SettingActivity again = openSettings(main);
        assertEquals(23f, heading(again).getTextSize(), 0.01f);
        // Reopening the dialog must preselect button2 from the stored type.
        Dialog reopened = tap(again, "font_size");
        assertEquals(R.id.das_radio_button2, ((RadioGroup) reopened.findViewById(R.id.das_radio_group)).getCheckedRadioButtonId());
    }

    @Test
    public void audioDescriptionDefaultMakesThePlayerTakeTheAdAsset() throws Exception {
        SettingActivity settings = openSettings(AppRun.start(null));
        // A single tap must turn the option on, as the next assertion checks.
        tap(settings, "ad_version_default");
        assertTrue(new ADController(settings).getAdVersionDefault());
        settings.finish();

        // a video link opens the detail, which starts the player with the audio-description asset
        MainActivity main = AppRun.start(ALPEN_12);
        // playedUri stays null until the player has been given a source, so this wait covers
        // player setup.
        assertTrue(AppRun.waitFor(() -> playedUri(main) != null, 5000));
        // The chosen asset's path carries the "-ad/" variant, and the player's AD menu item shows
        // as checked.
        assertTrue(playedUri(main).contains("video-alpen-12-ad/"));
        Toolbar controls = main.findViewById(R.id.controlsToolbar);
        assertTrue(controls.getMenu().findItem(R.id.action_ad).isChecked());

        // after the screen is stopped and started again, the same asset plays on
        Instrumentation instrumentation = new Instrumentation();
        // Stop, restart, start is the order the system uses when a stopped activity returns to the
        // foreground. The settle lets the player set up again before the URI is read.
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        AppRun.settle();
        assertTrue(playedUri(main).contains("video-alpen-12-ad/"));
    }

    @Test
    public void trackingOptOutSwitchesToTheNoOpTracker() throws Exception {
        // tracking on: the detail's player and the settings screen report to INFOnline, the player to Nielsen
        ShadowLog.clear();
        MainActivity main = AppRun.start(ALPEN_12);
        assertTrue(main.getTracker() instanceof ObledorTracker);
        assertTrue(AppRun.waitFor(() -> iolEvents().contains(VIDEO_PLAY), 5000));
        // logged looks under the AppSdk tag for any message starting with "play ".
        assertTrue(logged("AppSdk", "play "));
        SettingActivity settings = openSettings(main);
        // Opening settings itself logs a ViewAppeared event while tracking is on.
        assertTrue(iolEvents().contains("event ViewAppeared category=ObleDor Android App comment=null"));

        // A tap turns tracking off. The stored flag becomes false and the already open settings
        // screen switches to NoOpTracker at once.
        tap(settings, "tracking");
        assertFalse(new TrackingCache(main).getTracking());
        assertTrue(settings.getTracker() instanceof NoOpTracker);

        // tracking off: a fresh start reports neither screens nor video events
        ShadowLog.clear();
        MainActivity next = AppRun.start(ALPEN_11);
        assertTrue(next.getTracker() instanceof NoOpTracker);
        assertTrue(AppRun.waitFor(() -> playedUri(next) != null, 5000));
        openSettings(next);
        // Comparing with an empty list shows the unexpected events in the failure message.
        assertEquals(new ArrayList<String>(), iolEvents());
        assertFalse(logged("AppSdk", "play "));
    }

    @Test
    public void favouriteCategoriesAndHistoryAreListedAndRemoved() throws Exception {
        MainActivity main = AppRun.start(ALPEN_12);
        MeinErsteController store = new MeinErsteController(main);
        // Opening ALPEN_12 must add it to the history; the wait ends once the controller's history
        // list is non-empty.
        assertTrue(AppRun.waitFor(() -> !store.getHistoryList().isEmpty(), 5000));
        // Two categories are stored straight through the controller, not through the app's
        // screens.
        store.onSaveKategoriens(kategorie("krimi", "Krimi"));
        store.onSaveKategoriens(kategorie("unterhaltung", "Unterhaltung"));
        SettingActivity settings = openSettings(main);

        Dialog kategorien = tap(settings, "kategorien");
        assertEquals(2, rows(kategorien).getChildCount());
        // Clicking a row checks it. After the confirmed removal only "Unterhaltung" remains, so
        // the first row held "Krimi".
        rows(kategorien).getChildAt(0).performClick();
        confirmRemove(kategorien);
        assertEquals(1, rows(kategorien).getChildCount());
        assertEquals(1, store.getKategorienList().size());
        assertEquals("Unterhaltung", store.getKategorienList().get(0).getHeadline());

        // the detail view just seen is in the history; select all and remove clears it
        Dialog history = tap(settings, "videos_history");
        assertEquals(1, rows(history).getChildCount());
        assertEquals("Alpenklinik (12): Lawinengefahr",
                ((TextView) rows(history).getChildAt(0).findViewById(R.id.einstellungen_tv)).getText().toString());
        // The history dialog's single checkbox is used here; rows(history) was checked above to
        // hold exactly one row.
        history.findViewById(R.id.einstellungen_cb).performClick();
        confirmRemove(history);
        assertEquals(0, rows(history).getChildCount());
        assertTrue(store.getHistoryList().isEmpty());
    }

    @Test
    public void favouriteShowsAndPlaylistAreListedAndRemoved() throws Exception {
        // two videos onto the playlist by the detail's heart, two shows by the show page's heart
        MeinErsteJobTest.tapFavourite(AppRun.start(ALPEN_11));
        MainActivity main = AppRun.start(ALPEN_12);
        MeinErsteJobTest.tapFavourite(main);
        for (String show : new String[]{"alpenklinik", "hafenkante"}) {
            // For each show: open its page, tap the floating button, then press OK in the dialog
            // it opens.
            main.onSendungenSelected(show);
            AppRun.settle();
            main.findViewById(R.id.sendereihe_fab).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.notification_ok).performClick();
        }
        SettingActivity settings = openSettings(main);

        // each row lists its two; OK with nothing checked removes nothing, with the first checked only that one
        List<String> kept = new ArrayList<>();
        for (String key : new String[]{"sendungen", "playlist"}) {
            Dialog dialog = tap(settings, key);
            RecyclerView list = rows(dialog);
            assertEquals(2, list.getChildCount());
            // First pass: OK with nothing checked, so both rows remain.
            confirmRemove(dialog);
            assertEquals(2, list.getChildCount());
            // Records the second row's text before removing the first. That text must be the one
            // row left afterwards. kept fills in order: shows, then playlist.
            kept.add(((TextView) list.getChildAt(1).findViewById(R.id.einstellungen_tv)).getText().toString());
            list.getChildAt(0).performClick();
            confirmRemove(dialog);
            assertEquals(1, list.getChildCount());
            assertEquals(kept.get(kept.size() - 1), ((TextView) list.getChildAt(0).findViewById(R.id.einstellungen_tv)).getText().toString());
            dialog.dismiss();
        }

        // Mein Erste's Sendungen and Merkliste tabs show only the one kept
        ((NavigationView) main.findViewById(R.id.das_navigation_view)).getMenu().performIdentifierAction(R.id.drawer_menu_mein, 0);
        AppRun.settle();
        // Tabs 1 and 2 map to kept indexes 0 and 1: the show left in the first loop pass, then the
        // playlist entry.
        for (int tab = 1; tab <= 2; tab++) {
            RecyclerView list = MeinErsteJobTest.showTab(main, tab).findViewById(R.id.mein_erste_playlist_recycler);
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(AppRun.texts(main).toString(), AppRun.texts(main).contains(kept.get(tab - 1)));
        }
    }

    @Test
    public void textSizeRules() {
        // a null choice is ignored; an unknown stored type shows and sizes as normal
        new TextSizeController(RuntimeEnvironment.application).saveType(null);
        // Saving null leaves the stored type at "default".
        assertEquals("default", new TextSizeController(RuntimeEnvironment.application).getType());
        // "huge" is not one of the types used here, so the heading measures 21 and button1 is
        // checked, as for the default.
        new TextSizeController(RuntimeEnvironment.application).saveType("huge");
        // Builds SettingActivity directly with Robolectric, without a main activity or drawer.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(21f, heading(settings).getTextSize(), 0.01f);
        Dialog dialog = tap(settings, "font_size");
        assertEquals(R.id.das_radio_button1, ((RadioGroup) dialog.findViewById(R.id.das_radio_group)).getCheckedRadioButtonId());

        // das_radio_button stores "small" on the click itself, without the close button. The next
        // screen measures 19, so small, default and large give 19, 21 and 23.
        dialog.findViewById(R.id.das_radio_button).performClick();
        assertEquals("small", new TextSizeController(settings).getType());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(19f, heading(again).getTextSize(), 0.01f);
    }

    @Test
    public void trackingSwitchRules() {
        // nothing stored counts as on; the switch shows the stored value and turns back on
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With nothing stored, the switch starts checked; one tap stores off, and
        // TrackingConstants then yields NoOpTracker.
        assertTrue(trackingSwitch(settings).isChecked());
        tap(settings, "tracking");
        assertTrue(TrackingConstants.getTracker(settings) instanceof NoOpTracker);

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new activity reads the stored off value. Tapping again stores on and brings back
        // ObledorTracker.
        assertFalse(trackingSwitch(again).isChecked());
        tap(again, "tracking");
        assertTrue(new TrackingCache(again).getTracking());
        assertTrue(again.getTracker() instanceof ObledorTracker);
    }

    @Test
    public void manageDialogsRemoveOnlyWhatIsCheckedAndConfirmed() {
        MeinErsteController store = new MeinErsteController(RuntimeEnvironment.application);
        store.onSaveKategoriens(kategorie("krimi", "Krimi"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // nothing checked: OK removes nothing; checked but cancelled: nothing either
        Dialog kategorien = tap(settings, "kategorien");
        // Nothing checked: OK leaves the single category in place.
        confirmRemove(kategorien);
        assertEquals(1, store.getKategorienList().size());
        kategorien.findViewById(R.id.einstellungen_cb).performClick();
        kategorien.findViewById(R.id.einstellungen_remove_tv).performClick();
        // The category is checked and the remove action opens a confirmation dialog. Cancel in
        // that dialog must keep the category.
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_cancel).performClick();
        assertEquals(1, store.getKategorienList().size());

        // an empty history shows its empty text and opens no confirmation
        Dialog history = tap(settings, "videos_history");
        assertEquals(View.VISIBLE, history.findViewById(R.id.einstellungen_empty_tv).getVisibility());
        // With an empty history, remove opens no dialog, so the latest dialog is still the history
        // dialog itself.
        history.findViewById(R.id.einstellungen_remove_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == history);
    }

    private static SettingActivity openSettings(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.das_navigation_view);
        nav.getMenu().performIdentifierAction(R.id.drawer_menu_einstellungen, 0);
        // Robolectric only records the start, so the intent is checked for SettingActivity and
        // then used to build that activity by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        AppRun.settle();
        return settings;
    }

    /** Scrolls the settings list to the preference, taps its row and returns the dialog it opened (or null). */
    private static Dialog tap(SettingActivity settings, String key) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.einstellungen_xml_fragment);
        RecyclerView list = fragment.getListView();
        // Looks up the row position by preference key and scrolls there, then settles.
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        AppRun.settle();
        // The latest dialog is compared before and after the click. The same instance means the
        // preference opened nothing, and tap returns null.
        Dialog before = ShadowDialog.getLatestDialog();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == before ? null : dialog;
    }

    /** Taps "remove" in a manage dialog and OK in the confirmation it opens. */
    private static void confirmRemove(Dialog dialog) {
        dialog.findViewById(R.id.einstellungen_remove_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The remove tap must have opened a separate confirmation dialog before OK is pressed.
        assertTrue(confirm != dialog);
        confirm.findViewById(R.id.notification_ok).performClick();
        AppRun.settle();
    }

    private static RecyclerView rows(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.einstellungen_recycler_view);
        // Settles so the dialog's list lays out its rows before child counts are read.
        AppRun.settle();
        return list;
    }

    private static TwoStatePreference trackingSwitch(SettingActivity settings) {
        // Finds the "tracking" preference and reads it as a two-state switch for its checked
        // state.
        return (TwoStatePreference) ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.einstellungen_xml_fragment)).findPreference("tracking");
    }

    private static TextView heading(SettingActivity settings) {
        return settings.findViewById(R.id.das_text_view);
    }

    private static Kategorien kategorie(String key, String headline) {
        Kategorien kategorien = new Kategorien();
        kategorien.setKey(key);
        kategorien.setHeadline(headline);
        return kategorien;
    }

    /** The URI the main player was last given (exoPlayerManager -> VideoView -> media source builder), or null. */
    private static String playedUri(MainActivity main) {
        // Reads private fields in a chain. Renaming any of these four fields breaks the helper. A
        // null uri field gives null.
        Object manager = ReflectionHelpers.getField(main, "exoPlayerManager");
        Object view = ReflectionHelpers.getField(manager, "view");
        Object builder = ReflectionHelpers.getField(view, "mediaSourceBuilder");
        Uri uri = ReflectionHelpers.getField(builder, "uri");
        return uri == null ? null : uri.toString();
    }

    private static boolean logged(String tag, String start) {
        // True when any message under the tag starts with the prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> iolEvents() {
        List<String> out = new ArrayList<>();
        // Keeps, in log order, the IOLSession messages that start with "event".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IOLSession")) {
            if (item.msg.startsWith("event")) {
                out.add(item.msg);
            }
        }
        return out;
    }
}
