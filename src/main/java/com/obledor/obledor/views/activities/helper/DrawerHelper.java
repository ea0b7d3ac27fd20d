/*
 * Connects the navigation drawer to CommunicationAction: each tapped item becomes one navigation
 * call, then the item is checked and the drawer is closed. The constructor installs a listener
 * that passes no entry list. setupDrawerContent later appends one item per entry of the first
 * teaser group in Start and installs a listener that passes that list, so dynamic items resolve
 * only after it has run. currentId keeps the last selected id across clicks.
 */
package com.obledor.obledor.views.activities.helper;

import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Start;
import com.obledor.obledor.objs.Teasers;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.widgets.menu.ObleDorMenuFont;

import java.util.ArrayList;
import java.util.List;

public class DrawerHelper {

    private AppCompatActivity activity;

    private NavigationView navigationView;

    private DrawerLayout drawerLayout;

    private List<Entry> entries;

    /**
     * Id of the last selected item, starting at 0. The next click compares against it to decide
     * whether the cast menu is reset.
     */
    private int currentId;

    public DrawerHelper(final AppCompatActivity activity, NavigationView navigationView, final DrawerLayout drawerLayout) {
        this.activity = activity;
        this.navigationView = navigationView;
        this.drawerLayout = drawerLayout;

        // If either is null, the drawer gets no listener, font or tint change.
        if (navigationView != null && activity != null) {
            // Passing null turns off tinting, so menu icons keep their own colours.
            this.navigationView.setItemIconTintList(null);
            ObleDorMenuFont.newInstance(activity).applyFontNavigationMenu(this.navigationView);
            navigationView.setNavigationItemSelectedListener(
                    new NavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(MenuItem menuItem) {
                            DrawerHelper.this.selectDrawerItem(menuItem, drawerLayout, activity, null);
                            return true;
                        }
                    });
        }
    }

    public void setupDrawerContent(Start start) {
        // If any of the three is missing, nothing changes and the constructor's listener stays in
        // place.
        if (navigationView == null) return;
        if (drawerLayout == null) return;
        if (activity == null) return;

        // Starts from an empty list. addMenu replaces it with the entries it adds, or leaves it
        // empty when Start has none.
        entries = new ArrayList<>();
        addMenu(navigationView, start);
        // The entries field is read on each click, so it reflects the menu built by addMenu
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        DrawerHelper.this.selectDrawerItem(menuItem, DrawerHelper.this.drawerLayout,
                                DrawerHelper.this.activity, DrawerHelper.this.entries);
                        return true;
                    }
                });

        this.navigationView.setItemIconTintList(null);

        ObleDorMenuFont.newInstance(activity).applyFontNavigationMenu(navigationView);
    }

    /**
     * activity must be a MainActivity, or the cast below throws ClassCastException. The cast menu
     * is cleared only when the chosen id differs from the previous one, and stop() and the cast
     * resume flag run before any navigation.
     */
    public void selectDrawerItem(@NonNull MenuItem menuItem, @NonNull DrawerLayout drawerLayout, @NonNull AppCompatActivity activity, List<Entry> entries) {
        if (currentId != menuItem.getItemId()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).getCastActivityManager().setMenu(null);
            }
        }

        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.stop();

        mainActivity.getCastPlayerManager().setResumeOnDisconnect(false);

        int id = menuItem.getItemId();
        // A new CommunicationAction is built per click, on the given activity's fragment manager.
        CommunicationAction ca = new CommunicationAction(activity);

        // Fixed drawer resource ids map to fixed screens. For example, the third dynamic item has
        // id 2 and opens KontaktFragment with the id and headline of entries.get(2).
        switch (id) {
            case R.id.drawer_menu_startseite:
                ca.onShowStartListener();
                break;
            case R.id.drawer_menu_mein:
                ca.onShowMeinErsteListener();
                break;
            case R.id.drawer_menu_programm:
                ca.onShowProgrammListener();
                break;
            case R.id.drawer_menu_obledor_live:
                ca.onShowPlayerLiveStreaming();
                break;
            case R.id.drawer_menu_videos:
                ca.onShowVideosListener();
                break;
            case R.id.drawer_menu_teletext:
                ca.nextToTeletext(activity,activity);
                break;
            case R.id.drawer_menu_einstellungen:
                ca.onShowEinstellungenListener();
                break;
            case R.id.drawer_menu_suche:
                ca.onShowSucheListener(null, false);
                break;
            default:
                // Dynamic items use their index in the entries list as item id
                if (entries != null) if (!entries.isEmpty()) {Log.d("dynamic imprint",entries.get(id).getId());}
                ca.onShowKontaktListener(entries.get(id).getId(),entries.get(id).getHeadline());
                break;
        }
        // Saved after navigation so the next click compares against it.
        currentId = id;

        // Highlight the selected item and close the drawer
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
    }


    /**
     * Only the first Teasers of start is used. A null start, no teaser groups, a null first group,
     * or a null or empty entry list adds no items.
     */
    private void addMenu(NavigationView navigationView, Start start) {
        Menu menu = navigationView.getMenu();

        if (start == null) return;

        List<Teasers> teaserses = start.getTeaserses();
        if (teaserses.isEmpty()) return;
        Teasers teasers = teaserses.get(0);
        if (teasers == null) return;

        // Stores the list in the field, so clicks resolve ids against the same list that built the
        // items.
        entries = teasers.getEntries();
        if (entries == null) return;
        if (entries.isEmpty()) return;

        int size = entries.size();
        for (int i = 0; i < size; i++) {
            // Item i gets id i in the einstellungen group with no explicit order, which maps it
            // back to entries.get(i).
            menu.add(R.id.group_menu_einstellungen, i, Menu.NONE, entries.get(i).getHeadline());
        }
    }
}
