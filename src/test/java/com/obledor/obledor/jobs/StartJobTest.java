/*
 * Covers launch and the start page: the toolbar title and drawer, the tab sets on phone and
 * tablet, teaser detail and back navigation, pull to refresh, link teasers and teletext opened as
 * VIEW intents, and the drawer's last three entries. Views are found by visible text. find looks
 * for a TextView containing a substring. row climbs from that TextView to the direct child of a
 * RecyclerView. page picks the pager fragment whose tab title matches. Tab titles are compared as
 * whole ordered lists, so an extra or moved tab fails the test.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.fragments.kontakt.KontaktFragment;
import com.obledor.obledor.views.fragments.start.StartFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launch, the start page, the drawer's "Mehr" pages and teletext. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest {

    @Test
    public void launchShowsToolbarDrawerAndStartPage() {
        MainActivity main = AppRun.start(null);

        assertTrue(fragment(main) instanceof StartFragment);
        TextView title = main.findViewById(R.id.das_title_tv);
        assertEquals("Startseite", title.getText().toString());
        // the title stands light on the dark toolbar
        assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f);

        Toolbar toolbar = main.findViewById(R.id.das_toolbar);
        // No id is used: every ImageButton child of the toolbar is clicked, and that includes the
        // drawer toggle.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // the drawer slides in as frames are drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Draws the decor view 40 times, advancing the looper 20 ms each time. That gives 800 ms
        // of simulated time for the drawer animation.
        for (int i = 0; i < 40; i++) {
            main.getWindow().getDecorView().draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.das_drawer)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startPageTabsOpenDetailAndReloadWithHistory() {
        MainActivity main = AppRun.start(null);
        assertEquals(Arrays.asList("Highlights", "Neueste Videos", "Sendung verpasst?", "Entdecken", "Empfehlungen"), tabs(main));

        row(main.getWindow().getDecorView(), "Lawinengefahr").performClick();
        // The wait's result is not asserted; the instanceof check below is the actual test.
        AppRun.waitFor(() -> AppRun.texts(main).contains("Info"), 8000);
        assertTrue(fragment(main) instanceof TeaserDetailFragment);

        // the first back stops the video, the second returns to the start page
        main.onBackPressed();
        main.onBackPressed();
        AppRun.settle();
        // After a detail view, "Zuletzt gesehen" appears as the fifth of six tabs, before
        // "Empfehlungen".
        List<String> withHistory = Arrays.asList("Highlights", "Neueste Videos", "Sendung verpasst?", "Entdecken",
                "Zuletzt gesehen", "Empfehlungen");
        assertEquals(withHistory, tabs(main));

        // pull to refresh loads the start page again and builds its pages anew
        ViewPager pager = main.findViewById(R.id.start_pager);
        Fragment page = page(main, "Highlights");
        // The page fragment itself is the refresh listener. Calling onRefresh directly stands in
        // for the pull gesture.
        SwipeRefreshLayout.OnRefreshListener swipe = (SwipeRefreshLayout.OnRefreshListener) page;
        swipe.onRefresh();
        AppRun.settle();
        // Getting a different fragment under the same title shows the pages were rebuilt. The six
        // pages still match the six tabs.
        assertNotSame(page, page(main, "Highlights"));
        assertEquals(withHistory, tabs(main));
        assertEquals(6, pager.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletShowsHighlightsAsSlider() {
        MainActivity main = AppRun.start(null);

        // "Highlights" leaves the tab row here; instead the header pager with four slides is
        // shown.
        assertEquals(Arrays.asList("Neueste Videos", "Sendung verpasst?", "Entdecken", "Empfehlungen"), tabs(main));
        ViewPager slider = main.findViewById(R.id.start_pager_header);
        assertEquals(4, slider.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.slide_wrapper).getVisibility());
        // the first slide shows its headline without a swipe
        assertTrue(find(slider, "Alpenklinik (12): Lawinengefahr").isShown());
    }

    @Test
    public void linkTeaserOpensInCustomTab() {
        MainActivity main = AppRun.start(null);
        TabLayout tabs = main.findViewById(R.id.start_tab);
        // Tab index 3 is "Entdecken". The list scrolls to its last item and the looper idles a
        // second so the rows near the end are bound.
        tabs.getTabAt(3).select();
        AppRun.settle();
        RecyclerView list = page(main, "Entdecken").getView().findViewById(R.id.start_recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        row(list, "Programmtipps").performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The link teaser starts a VIEW intent, and the content fragment stays the StartFragment.
        assertTrue(web.getDataString(), web.getDataString().endsWith("/seite/programmtipps.html"));
        assertTrue(fragment(main) instanceof StartFragment);
    }

    @Test
    public void mehrPagesInDrawerOpenTheirCopyText() {
        MainActivity main = AppRun.start(null);
        Menu menu = ((NavigationView) main.findViewById(R.id.das_navigation_view)).getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getTitle().toString());
        }
        // Only the drawer menu's last three titles are compared.
        assertEquals(Arrays.asList("Kontakt", "Impressum", "Datenschutz"), items.subList(items.size() - 3, items.size()));

        // The menu item with id 1 is performed. It must show KontaktFragment with the "Impressum"
        // copy and leave the drawer closed.
        menu.performIdentifierAction(1, 0);
        AppRun.settle();
        assertTrue(fragment(main) instanceof KontaktFragment);
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.toString(), texts.contains("Impressum"));
        assertTrue(texts.toString(), texts.toString().contains("Herausgeber dieser App ist die Sendeanstalt"));
        assertFalse(((DrawerLayout) main.findViewById(R.id.das_drawer)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void teletextOpensInCustomTab() {
        MainActivity main = AppRun.start(null);
        ((NavigationView) main.findViewById(R.id.das_navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_menu_teletext, 0);

        Intent teletext = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, teletext.getAction());
        // The teletext entry's VIEW intent carries UrlConfig.URL_TELETEXT unchanged as its data.
        assertEquals(UrlConfig.URL_TELETEXT, teletext.getDataString());
    }

    private static Fragment fragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
    }

    /** The start page's tab titles, in order. */
    private static List<String> tabs(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.start_tab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" instead of throwing.
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** The list row that shows a text containing part. */
    private static View row(View root, String part) {
        View view = find(root, part);
        // Climbs from the matched TextView until its parent is a RecyclerView, so the returned
        // view is the clickable row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String part) {
        return AppRun.find(view, TextView.class, t -> t.getText().toString().contains(part));
    }

    /** The start page's page fragment under the given tab title. */
    private static Fragment page(MainActivity main, String title) {
        ViewPager pager = main.findViewById(R.id.start_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                // instantiateItem is used to get the fragment at the matching position from the
                // pager's adapter.
                return (Fragment) pager.getAdapter().instantiateItem(pager, i);
            }
        }
        // When no tab title matches, the test fails with an error that names the title.
        throw new AssertionError("no page " + title);
    }
}
