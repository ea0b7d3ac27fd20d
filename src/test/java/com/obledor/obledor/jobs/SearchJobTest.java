/*
 * Drives the search screen that is reached from the navigation drawer. It checks what the views
 * show, not the controller state behind them. Every test first calls openSearch, which taps the
 * drawer's search entry and asserts that the search field exists, so all later lookups of search
 * views depend on that step. Terms go in by setting the field's text (which triggers suggestions)
 * and then dispatching Enter. Results are read back through the RecyclerView adapter's item count
 * and the screen's visible texts. pickSuggestion and names cast each auto-complete adapter item to
 * SucheComplete, so they assume that element type.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.SucheComplete;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.fragments.teaser.TeaserDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Search from the drawer (text, autocomplete, results, detail, history, voice, retry). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobTest {

    /**
     * Screenshot folder under the directory in the build.dir system property, or under "target"
     * when the property is unset, giving for example target/shots/.
     */
    private static final String SHOTS = System.getProperty("build.dir", "target") + "/shots/";

    @Test
    public void typeSearchAndOpenResult() throws Exception {
        MainActivity main = openSearch();
        EditText field = main.findViewById(R.id.suche_ed);
        AutoCompleteTextView suggestions = main.findViewById(R.id.suche_auto_complete_textview);

        // Setting text alone only starts suggestions. The wait needs both a showing popup and the
        // expected name, because the popup can open before its adapter holds the matching entry.
        field.setText("hafen");
        assertTrue(AppRun.waitFor(() -> suggestions.isPopupShowing() && names(suggestions).contains("Hafenkante 12"), 5000));

        // Enter submits "hafen". The count is checked only after the visible text appears, so it
        // reflects the finished search: four rows, not an intermediate empty list.
        pressEnter(field);
        RecyclerView results = main.findViewById(R.id.suche_rv);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("Hafenkante 12: Falsche Fracht"), 5000));
        assertEquals(4, results.getAdapter().getItemCount());
        AppRun.screenshot(main, SHOTS + "search-results.png");

        // A picked tag suggestion finds the videos it counts, with no two-letter retry.
        pickSuggestion(main, "berg", "Berge");
        // This wait allows 10000, twice the 5000 used for the other searches in this file.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("Alpenklinik (11): Der neue Chefarzt"), 10000));
        assertEquals(2, results.getAdapter().getItemCount());
        // Picking the suggestion replaces the typed "berg" in the field with the suggestion's full
        // name.
        assertEquals("Berge", field.getText().toString());

        // Clicking the first result row must swap the content in das_fragment_root for a
        // TeaserDetailFragment.
        results.getChildAt(0).performClick();
        assertTrue(AppRun.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.das_fragment_root) instanceof TeaserDetailFragment, 5000));
    }

    @Test
    public void voiceResultIsSearchedAndPickedSuggestionSaved() throws Exception {
        MainActivity main = openSearch();
        // The voice action sits on the toolbar inside the current fragment's view, so it is looked
        // up through that fragment rather than the activity.
        Toolbar bar = main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root).getView()
                .findViewById(R.id.das_toolbar);
        bar.getMenu().performIdentifierAction(R.id.obledor_toolbar_voice, 0);
        ShadowActivity shadow = shadowOf(main);
        // Robolectric records the recognizer intent instead of launching it. The test then hands
        // back a result itself with one spoken word, as the activity would get it from speech
        // recognition.
        IntentForResult speech = shadow.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());

        ArrayList<String> spoken = new ArrayList<>();
        spoken.add("Zeitreise");
        shadow.receiveResult(speech.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("Zeitreise: Die alte Saline"), 5000));
        // The recognised word is both searched and written into the search field.
        assertEquals("Zeitreise", ((EditText) main.findViewById(R.id.suche_ed)).getText().toString());

        // Back to the start and into the search again: the history lists the past term.
        main.onBackPressed();
        AppRun.settle();
        // The same activity is passed in instead of starting a new one, so the term stored by the
        // voice search is still there for the history list.
        MainActivity again = openSearch(main);
        // Advances the main looper 100 ms so delayed posts can run before the popup is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AutoCompleteTextView history = again.findViewById(R.id.suche_auto_complete_textview);
        assertTrue(AppRun.waitFor(() -> history.isPopupShowing() && names(history).contains("Zeitreise"), 3000));

        // Picking an entry searches it and saves it as a keyword.
        ListView rows = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The row index comes from names, so the click targets the adapter position of the wanted
        // entry. getChildAt(at) needs that row to be among the laid-out children.
        int at = names(history).indexOf("Zeitreise");
        rows.performItemClick(rows.getChildAt(at), at, rows.getAdapter().getItemId(at));
        RecyclerView results = again.findViewById(R.id.suche_rv);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("Zeitreise: Die alte Saline"), 5000));
        assertEquals(3, results.getAdapter().getItemCount());
        // A new controller instance reads the stored keywords, so this checks what was persisted,
        // not in-memory state.
        assertTrue(new MeinErsteController(again).getTagList().contains("Zeitreise"));
    }

    @Test
    public void noResultsRetryWithFirstTwoLettersOnlyOnce() {
        MainActivity main = openSearch();
        EditText field = main.findViewById(R.id.suche_ed);
        TextView notice = main.findViewById(R.id.suche_notify_tv);
        RecyclerView results = main.findViewById(R.id.suche_rv);

        // Nothing for "wettermaschine": tried again as "we", which finds the Wetterküche videos.
        field.setText("wettermaschine");
        pressEnter(field);
        // "wettermaschine" finds nothing, so the search is retried with its first two letters,
        // "we". That shorter term replaces the field text and is named in the notice.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("Wetterküche: Warum es hagelt"), 5000));
        assertEquals("we", field.getText().toString());
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Keine Treffer. Ergebnisse für: we", notice.getText().toString());

        // A two-letter term without results is not shortened further: an empty list, no notice.
        field.setText("qq");
        pressEnter(field);
        // "qq" is already two letters long, so no retry may happen. The list empties, the field
        // keeps "qq" and the notice is GONE.
        assertTrue(AppRun.waitFor(() -> results.getAdapter().getItemCount() == 0, 5000));
        // Settling after the wait lets any pending retry run, so the field check would catch an
        // unwanted shortening.
        AppRun.settle();
        assertEquals("qq", field.getText().toString());
        assertEquals(View.GONE, notice.getVisibility());
    }

    private static MainActivity openSearch() {
        // Starts the main activity with a null argument; the settings tests pass a video link in
        // this place instead.
        return openSearch(AppRun.start(null));
    }

    private static MainActivity openSearch(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.das_navigation_view);
        // Performs the drawer's menu action directly instead of opening the drawer. The settle
        // lets the fragment transaction finish before the field is looked up.
        nav.getMenu().performIdentifierAction(R.id.drawer_menu_suche, 0);
        AppRun.settle();
        assertNotNull(main.findViewById(R.id.suche_ed));
        return main;
    }

    private static void pressEnter(EditText field) {
        // Only a key-down event is sent, with no key-up, so the search has to start on the down
        // event for these tests to pass.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Types into the search field and picks the named suggestion, which searches it and saves it as a keyword. */
    static void pickSuggestion(MainActivity main, String typed, String name) {
        ((EditText) main.findViewById(R.id.suche_ed)).setText(typed);
        AutoCompleteTextView suggestions = main.findViewById(R.id.suche_auto_complete_textview);
        assertTrue(AppRun.waitFor(() -> suggestions.isPopupShowing() && names(suggestions).contains(name), 5000));
        // The latest ListPopupWindow is taken as the auto-complete's drop-down; its ListView holds
        // the clickable rows.
        ListView rows = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        int at = names(suggestions).indexOf(name);
        rows.performItemClick(rows.getChildAt(at), at, rows.getAdapter().getItemId(at));
        // Settles so the search and keyword save started by the click finish before the caller
        // asserts.
        AppRun.settle();
    }

    /** The names the suggestion drop-down offers. */
    private static List<String> names(AutoCompleteTextView view) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = view.getAdapter();
        // A null adapter gives an empty list, so checks made while waiting for suggestions fail
        // softly instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(((SucheComplete) adapter.getItem(i)).getName());
        }
        return out;
    }
}
