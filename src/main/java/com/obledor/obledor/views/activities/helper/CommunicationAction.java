/*
 * Routes navigation requests from the activity to screens. Most methods swap the fragment in the
 * das_fragment_root container through the activity's support FragmentManager. A few start other
 * activities or open a custom tab, and some forward a call to the fragment in that container when
 * it has the expected type. Each swapping method begins a fresh transaction in the shared ft field
 * and commits it in the same call, so no transaction state carries over between calls. Methods
 * that call addToBackStack let Back return to the screen they replaced; the others leave no back
 * stack entry for their change.
 */
package com.obledor.obledor.views.activities.helper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.LiveController;
import com.obledor.obledor.objs.bos.ImageBO;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.obledor.obledor.v2.ui.downloads.DownloadsFragment;
import com.obledor.obledor.v2.ui.video.LiveActivity;
import com.obledor.obledor.views.activities.GalleryActivity;
import com.obledor.obledor.views.activities.SettingActivity;
import com.obledor.obledor.views.fragments.kontakt.KontaktFragment;
import com.obledor.obledor.views.fragments.meinerste.MeinErsteFragment;
import com.obledor.obledor.views.fragments.programm.ProgrammFragment;
import com.obledor.obledor.views.fragments.sendereihe.SendereiheFragment;
import com.obledor.obledor.views.fragments.start.StartFragment;
import com.obledor.obledor.views.fragments.suche.SucheFragment;
import com.obledor.obledor.views.fragments.suche.SucheTagFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserDetailFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserZurFragment;
import com.obledor.obledor.views.fragments.videos.VideosFragment;
import com.obledor.obledor.views.fragments.videos.VideosKategorienTeaserSmartPhoneFragment;
import com.obledor.obledor.views.fragments.videos.VideosSendungensSmartPhoneFragment;
import com.obledor.obledor.widgets.customtabs.CustomTabsWidgets;

import java.util.Date;

/**
 * It sends all commands to the fragments manager.
 */
public class CommunicationAction {

    /**
     * Host activity. It supplies the fragment manager and is the context for the activities
     * started here and for the custom tab in onShowTeaserDetail.
     */
    private AppCompatActivity activity;

    private FragmentManager manager;

    /**
     * Holds only the transaction begun by the latest call. Every method overwrites it before use,
     * so it must not be relied on between calls.
     */
    private FragmentTransaction ft;

    private LiveController liveController;

    /**
     * Reads the support fragment manager once, so every later call works on that same manager.
     */
    public CommunicationAction(@NonNull AppCompatActivity activity) {
        this.activity = activity;
        manager = this.activity.getSupportFragmentManager();
        liveController = new LiveController(activity);
    }

    public void onShowEinstellungenListener() {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Forwards the selection only when the container holds a ProgrammFragment. With any other
     * fragment, or none, the call does nothing.
     */
    public void onSelectedProgrammListener(String idProgramOffset,boolean animate,int entryId){
        Fragment fragment = manager.findFragmentById(R.id.das_fragment_root);
        if(fragment instanceof ProgrammFragment){
            ((ProgrammFragment) fragment).onProgrammSelected(idProgramOffset,animate,entryId);
        }
    }


    /**
     * Uses the same type check as onSelectedProgrammListener and passes the flag to onShow only on
     * a ProgrammFragment.
     */
    public void showFabtoolbarProgramm(boolean show){
        Fragment fragment = manager.findFragmentById(R.id.das_fragment_root);
        if(fragment instanceof ProgrammFragment){
            ((ProgrammFragment) fragment).onShow(show);
        }
    }

    /**
     * Pushes the TeaserZurFragment onto the back stack, so Back returns to the screen it replaced.
     */
    public void onZurSendungSelected(String link) {
        ft = manager.beginTransaction();
        TeaserZurFragment fragment = TeaserZurFragment.newInstance(link);
        ft.replace(R.id.das_fragment_root, fragment);
        ft.addToBackStack(null);
        ft.commit();

    }

    /**
     * Uses the given context and activity rather than the stored one. The screen is tracked only
     * when that activity is a BaseActivity; otherwise the tab opens without tracking.
     */
    public void nextToTeletext(@NonNull Context context,@NonNull AppCompatActivity activity) {

        new CustomTabsWidgets(context,activity)
                .openCustomTab("http://www.ard-text.de/mobil");

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getTracker().trackScreen("teletext");
        }
    }

    /**
     * Top-level switch with no back stack entry, so Back does not return to the previous section.
     * The constant passed to newInstance selects the A-to-Z mode.
     */
    public void onShowVideosListener() {
        ft = manager.beginTransaction();
        ft.replace(R.id.das_fragment_root, VideosFragment.newInstance(VideosFragment.A_TO_Z_SELECTED));
        ft.commit();
    }

    /**
     * Same as onShowVideosListener, but selects the categories mode.
     */
    public void onShowVideoCategoriesListener() {
        ft = manager.beginTransaction();
        ft.replace(R.id.das_fragment_root, VideosFragment.newInstance(VideosFragment.CATEGORIES_SELECTED));
        ft.commit();
    }

    /**
     * Uses add rather than replace, so any fragment already in the container stays attached
     * beneath the new StartFragment. A replace would remove it.
     */
    @SuppressLint("CommitTransaction")
    public void addStartListener() {
        ft = manager.beginTransaction();
        ft.add(R.id.das_fragment_root, StartFragment.newInstance());
        ft.commit();
    }

    @SuppressLint("CommitTransaction")
    public void onShowStartListener() {
        ft = manager.beginTransaction();
        // Returns before replacing when a StartFragment is already shown, so it is not rebuilt.
        // The begun transaction is never committed.
        if (manager.findFragmentById(R.id.das_fragment_root) instanceof StartFragment) {
            return;
        }
        ft.replace(R.id.das_fragment_root, StartFragment.newInstance());
        ft.commit();
    }

    public void showDownloads(){
        // Chains begin, replace and commit without touching ft, and adds no back stack entry.
        manager.beginTransaction().replace(R.id.das_fragment_root, new DownloadsFragment()).commit();
    }

    /**
     * Acts only on a StartFragment. It clears the cache first, then calls refreshData with false,
     * then refreshProgramm.
     */
    public void refreshStart(){
        Fragment fragment = manager.findFragmentById(R.id.das_fragment_root);
        if(fragment instanceof StartFragment){
            ((StartFragment) fragment).clearCache();
            ((StartFragment) fragment).refreshData(false);
            ((StartFragment) fragment).refreshProgramm();
        }
    }

    @SuppressLint("CommitTransaction")
    public void onShowTeaserDetail(String teaserId, String link, boolean fromZur, String dataType) {

        // dataType must be non-null, since equals is called on it. The value "link" opens the link
        // in a custom tab instead of a fragment, and a null link falls back to the teletext
        // address.
        if (dataType.equals("link")) {
            new CustomTabsWidgets(activity, activity)
                    .openCustomTab(link == null ? "http://www.ard-text.de/mobil" : link);
        } else {
            try {
                ft = manager.beginTransaction();
                // Pops one entry at once before pushing the detail, so the detail takes that
                // entry's place instead of growing the stack. Example: with one entry for a
                // TeaserZurFragment, the pop leaves zero and the push makes one again, so Back
                // then goes past the TeaserZurFragment.
                if (manager.getBackStackEntryCount() > 0) {
                    manager.popBackStackImmediate();
                }
                TeaserDetailFragment fragment = TeaserDetailFragment.newInstance(teaserId, fromZur, true);
                ft.replace(R.id.das_fragment_root, fragment).addToBackStack(null).commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void onShowProgrammListener() {
        ft = manager.beginTransaction();
        ft.replace(R.id.das_fragment_root, new ProgrammFragment());
        ft.commit();
    }

    /**
     * Same as the overload without arguments, but builds the fragment with the given date through
     * newInstance.
     */
    public void onShowProgrammListener(Date date ) {
        ft = manager.beginTransaction();
        ProgrammFragment fragment = ProgrammFragment.newInstance(date);
        ft.replace(R.id.das_fragment_root, fragment);
        ft.commit();
    }

    public void onShowMeinErsteListener() {
        ft = manager.beginTransaction();

        // Skips the replacement when a MeinErsteFragment is already shown. As with the start
        // screen, no back stack entry is added.
        if (manager.findFragmentById(R.id.das_fragment_root) instanceof MeinErsteFragment) {
            return;
        }
        ft.replace(R.id.das_fragment_root, MeinErsteFragment.newInstance());
        ft.commit();
    }

    public void onShowPlaylistListener(boolean animate) {
        ft = manager.beginTransaction();
        manager.findFragmentById(R.id.das_fragment_root);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Replaces without a back stack entry. When DrawerHelper calls this, id and headline come from
     * a dynamic drawer entry.
     */
    public void onShowKontaktListener(String id, String title) {
        ft = manager.beginTransaction();
        ft.replace(R.id.das_fragment_root, KontaktFragment.newInstance(id, title));
        ft.commit();
    }

    public void onSendungenSelected(String sendungID) {
        ft = manager.beginTransaction();
        ft.replace(R.id.das_fragment_root, SendereiheFragment.newInstance(sendungID));
        ft.addToBackStack(null);
        ft.commit();
    }

    public void onShowSucheListener(@Nullable String key, boolean controller) {
        ft = manager.beginTransaction();
        // Does nothing while a SucheFragment is shown, so repeated requests do not stack several
        // searches on the back stack. key may be null, as the drawer passes it.
        if (manager.findFragmentById(R.id.das_fragment_root) instanceof SucheFragment) {
            return;
        }
        ft.replace(R.id.das_fragment_root, SucheFragment.newInstance(key, controller));
        ft.addToBackStack(null);
        ft.commit();
    }

    public void onShowSucheTag(@NonNull String id) {
        ft = manager.beginTransaction();
        ft.replace(R.id.das_fragment_root, SucheTagFragment.newInstance(id));
        ft.addToBackStack(null);
        ft.commit();
    }

    public void onShowPlayerLiveStreaming() {
        Intent intent = new Intent(activity, LiveActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the image, the position and both strings to GalleryActivity under string keys, which
     * the gallery must read with the same names. A missing activity is caught and printed.
     */
    public void bilderSelect(ImageBO imageBO, int position, String s, String e_id) {
        try {
            Intent intent = new Intent(activity, GalleryActivity.class);
            intent.putExtra("gallery-image-bo", imageBO);
            intent.putExtra("gallery-image-pos", position);
            intent.putExtra("gallery-image-serial", s);
            intent.putExtra("gallery-image-entry_id", e_id);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the list for the given key and value, so Back returns to the previous screen.
     */
    public void onABisZListener(String key, String value) {
        ft = manager.beginTransaction();
        ft.replace(R.id.das_fragment_root, VideosSendungensSmartPhoneFragment.newInstance(key, value));
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same pattern as onABisZListener, with the categories teaser fragment.
     */
    public void onKategorienListener(String key, String value) {
        ft = manager.beginTransaction();
        ft.replace(R.id.das_fragment_root, VideosKategorienTeaserSmartPhoneFragment.newInstance(key, value));
        ft.addToBackStack(null);
        ft.commit();
    }
}
