/*
 * Robolectric tests that start the app at MainActivity through AppRun, open a video's detail with
 * the DetailJobTest helpers, and work its comments tab, the CommentsActivity form and the rating
 * controls on the Info tab. Each test acts on views and then uses AppRun.waitFor to wait for the
 * content server's answer. Posted comments and ratings stay on that server for the run. The rating
 * test therefore reads ratingAverage before and after posting, and the comment test makes its
 * headline unique. The form tests pause and stop MainActivity by hand before building
 * CommentsActivity, as the system would when the form covers it.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.v2.ui.comments.CommentsActivity;
import com.obledor.obledor.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/**
 * Reading and writing comments, rating a video, from the app's start against the
 * content stand-in (which keeps what was posted while it runs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1100dp")
public class CommentsRatingJobTest {

    /**
     * Each headline must occur exactly once, so a page that is dropped fails the check and a page
     * loaded twice fails it too.
     */
    @Test
    public void commentsTabListsTheCommentsPageAfterPage() throws Exception {
        // A null link starts the app on its start screen, with no deep link.
        MainActivity main = AppRun.start(null);
        DetailJobTest.openDetail(main, "Lawinengefahr");
        DetailJobTest.selectTab(main, "Kommentare");
        // the stand-in pages two comments at a time: the third comes from the next page
        AppRun.waitFor(() -> AppRun.texts(main).contains("Spannend"), 5000);
        // The waitFor result is ignored here; if the third comment never arrives, the frequency
        // check below fails and its message lists every text on screen.
        List<String> texts = AppRun.texts(main);
        for (String headline : new String[] {"Medizinisch", "Schöne Bilder", "Spannend"}) {
            assertEquals(texts.toString(), 1, Collections.frequency(texts, headline));
        }
        assertTrue(texts.contains("Die Folge mit der Lawine war die beste der Staffel."));
        // Screenshots go to the shared directory that DetailJobTest.SHOTS names.
        AppRun.screenshot(main, DetailJobTest.SHOTS + "comments.png");
    }

    @Test
    public void aWrittenCommentIsPostedAndListedWhenTheTabReloads() {
        MainActivity main = AppRun.start(null);
        DetailJobTest.openDetail(main, "Stille Wasser");
        DetailJobTest.selectTab(main, "Kommentare");
        // The write button must be visible on the comments tab before it can be clicked.
        View write = main.findViewById(R.id.write_comment_button);
        assertEquals(View.VISIBLE, write.getVisibility());
        write.performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // here and the form is built from it by hand below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The form gets the broadcast id of the opened episode through the broadExId extra.
        assertEquals("ext-sendung-lenz-7", intent.getStringExtra("broadExId"));

        // Pausing and stopping MainActivity mirrors the form covering it; the restart, start and
        // resume calls further down reverse this.
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(main);
        device.callActivityOnStop(main);
        // setup() runs create, start and resume, so the form's views and toolbar menu exist when
        // the fields are filled.
        CommentsActivity form = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        // nanoTime makes the headline unique, so a comment left on the server by an earlier test
        // cannot satisfy the contains check below.
        String headline = "Gruß " + System.nanoTime();
        ((EditText) form.findViewById(R.id.edit_comments_name)).setText("Testerin");
        ((EditText) form.findViewById(R.id.edit_comments_title)).setText(headline);
        ((EditText) form.findViewById(R.id.edit_comments_body)).setText("Sehr gelungen.");
        ((Toolbar) form.findViewById(R.id.das_toolbar)).getMenu().performIdentifierAction(R.id.send_comments, 0);
        // alertDialog is a private field of CommentsActivity read by reflection; after the send
        // action it holds the confirmation dialog, and only its positive button posts.
        AlertDialog confirm = ReflectionHelpers.getField(form, "alertDialog");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // waitFor returns true once the form is finishing, or false after 5000 ms.
        assertTrue("the form closes after the post", AppRun.waitFor(form::isFinishing, 5000));

        // back on the detail, its tabs are built again and the comments tab loads again
        device.callActivityOnRestart(main);
        device.callActivityOnStart(main);
        device.callActivityOnResume(main);
        // settle lets the main looper run the work queued by resume before waiting for the
        // reloaded list.
        AppRun.settle();
        // Both the unique headline and the body must appear, so the list shows the comment just
        // posted.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains(headline), 5000));
        assertTrue(AppRun.texts(main).contains("Sehr gelungen."));
    }

    @Test
    public void ratingPostsTheChosenStarsAndTheDetailShowsTheNewAverage() throws Exception {
        MainActivity main = AppRun.start(null);
        DetailJobTest.openDetail(main, "Lawinengefahr");
        DetailJobTest.selectTab(main, "Info");
        View info = DetailJobTest.shownPage(main);
        // The average is read from the server itself, so the test needs no fixed value in its
        // content.
        double before = ratingAverage("video-alpen-12");
        // A tolerance of 0.25 lets the bar show a rounded average; for example, 3.6 shown as 3.5
        // still passes.
        assertEquals(before, ((RatingBar) info.findViewById(R.id.action_rating_bar)).getRating(), 0.25);

        RadioGroup stars = info.findViewById(R.id.rating_group);
        stars.getChildAt(stars.getChildCount() - 1).performClick();   // the last button is 1 star
        // The tap sets the preview bar to exactly one star, so the delta is zero.
        assertEquals(1f, ((RatingBar) info.findViewById(R.id.rate_bar)).getRating(), 0f);
        info.findViewById(R.id.submit_rating_button).performClick();
        // The toast is the only sign the post succeeded before the detail is reopened.
        assertTrue(AppRun.waitFor(() -> "Ihre Bewertung ist angekommem ".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // opened again, the detail shows the average the stand-in recomputed with the new star
        DetailJobTest.backToStart(main);
        // Reopening loads the detail again, so the bar reflects the server's recomputed average.
        DetailJobTest.openDetail(main, "Lawinengefahr");
        DetailJobTest.selectTab(main, "Info");
        double after = ratingAverage("video-alpen-12");
        // One star lowers any average above 1; for example, ratings 4 and 5 average 4.5, and
        // adding 1 gives 3.33.
        assertTrue(before + " -> " + after, after < before);
        assertEquals(after, ((RatingBar) DetailJobTest.shownPage(main).findViewById(R.id.action_rating_bar)).getRating(), 0.25);
    }

    /** The ratingAverage of a video's detail document, as the stand-in computes it now. */
    static double ratingAverage(String id) throws Exception {
        // The detail document URL is the live base, the teaser detail path, the id and a fixed
        // suffix.
        java.net.URL url = new java.net.URL(UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + id + "~full_onlyPreferred-false.json");
        // The \A delimiter makes the whole body one token, so next() returns the entire JSON text;
        // try-with-resources closes the stream.
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            // getDouble throws JSONException if the document has no ratingAverage.
            return new org.json.JSONObject(in.next()).getDouble("ratingAverage");
        }
    }

    // ---- the rule the comment form rests on

    @Test
    public void anEmptyFieldIsRefusedWithTheCodesMessageAndTheFormStaysOpen() {
        // This form is built straight from an intent without opening a detail; the broadExId extra
        // is all it needs.
        MainActivity main = AppRun.start(null);
        Intent intent = new Intent(main, CommentsActivity.class).putExtra("broadExId", "ext-sendung-lenz-7");
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(main);
        device.callActivityOnStop(main);
        CommentsActivity form = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edit_comments_name)).setText("Testerin");
        ((EditText) form.findViewById(R.id.edit_comments_body)).setText("Ohne Überschrift");
        ((Toolbar) form.findViewById(R.id.das_toolbar)).getMenu().performIdentifierAction(R.id.send_comments, 0);

        // Only the title is left empty, so its layout carries the error while the filled name
        // layout has none.
        assertEquals("Bitte füllen Sie dieses Feld aus.",
                String.valueOf(((TextInputLayout) form.findViewById(R.id.edit_comments_title_layout)).getError()));
        assertNull(((TextInputLayout) form.findViewById(R.id.edit_comments_name_layout)).getError());
        // In this test the same field holds the refusal dialog rather than a confirmation.
        AlertDialog refused = ReflectionHelpers.getField(form, "alertDialog");
        assertTrue(refused.isShowing());
        assertTrue(DetailJobTest.texts(refused.getWindow().getDecorView()).contains("Ihr Kommentar konnte nicht gesendet werden."));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // Dismissing the refusal leaves the form open, unlike a successful post.
        assertFalse(form.isFinishing());
    }
}
