/*
 * Builds the settings screen from an XML preference resource, then looks up its preferences by key
 * and attaches click handlers. Five entries open their dialogs: categories, shows, playlist, video
 * history and text size. Two switches store the ad-version default flag and the tracking flag, and
 * the tracking switch also restarts the host activity's tracker. A play-services entry appears
 * only when Cast is unavailable. Finally, the screen view is reported to the tracker.
 */
package com.obledor.obledor.views.fragments.einstellungen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompatFix;

import com.obledor.obledor.R;
import com.obledor.obledor.cast.util.CastExtraUtils;
import com.obledor.obledor.controllers.ADController;
import com.obledor.obledor.daos.caches.TrackingCache;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.v2.data.tracking.TrackingConstants;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.obledor.obledor.views.dialogs.EinstellungenKategorienDialog;
import com.obledor.obledor.views.dialogs.EinstellungenSendungenDialog;
import com.obledor.obledor.views.dialogs.EinstellungenTextsizeDialog;
import com.obledor.obledor.views.dialogs.EinstellungenVideosHistoryDialog;
import com.obledor.obledor.views.dialogs.EinstellungenVideosPlaylistDialog;
import com.obledor.obledor.widgets.preference.MeinErsteEinstellungen;
import com.obledor.obledor.widgets.preference.MeinErsteEinstellungenAuswahlSwitch;

import de.obledor.castmanager.util.CastUtils;

public class EinstellungenXmlFragment extends PreferenceFragmentCompatFix{

    /**
     * Each key must match a preference key in the XML resource; findPreference returns null for a
     * key that is not present.
     */
    private static final String KEY_AD_VERSION_DEFAULT = "ad_version_default";
    private static final String KEY_KATEGORIEN = "kategorien";
    private static final String KEY_PLAYLIST = "playlist";
    private static final String KEY_VIDEOS_HISTORY = "videos_history";
    private static final String KEY_AD = "ad";
    private static final String KEY_SENDUNGEN = "sendungen";
    private static final String KEY_TRACKING = "tracking";
    private static final String KEY_TEXT_SIZE = "font_size";

    private MeinErsteEinstellungen kategorien;
    private MeinErsteEinstellungen playlist;
    private MeinErsteEinstellungen videosHistory;
    private MeinErsteEinstellungen sendungen;
    private MeinErsteEinstellungenAuswahlSwitch adVersionDefault;
    private MeinErsteEinstellungenAuswahlSwitch tracking;
    private MeinErsteEinstellungen textsize;

    /**
     * Reads and stores the ad-version default flag.
     */
    private ADController controller;

    private Tracker tracker;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.mein_erste_einstellungen);

        // Has to follow addPreferencesFromResource, because findPreference only finds preferences
        // that are already loaded.
        mapKey();

        controller = new ADController(getContext());

        Preference playServices = findPreference("play_services");
            // The entry is visible only when Cast is unavailable; tapping it runs
            // checkPlayServices with true on the activity.
            playServices.setVisible(!CastUtils.isCastAvailable(getActivity()));
            playServices.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    CastExtraUtils.checkPlayServices(getActivity(),true);
                    return true;
                }
            });

        kategorien.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                EinstellungenKategorienDialog kategorienDialog =  new EinstellungenKategorienDialog(getContext());
                kategorienDialog.show();
                // Returning false lets the preference continue its default click handling after
                // the dialog is shown.
                return false;
            }
        });

        sendungen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                EinstellungenSendungenDialog sendungenDialog =  new EinstellungenSendungenDialog(getContext());
                sendungenDialog.show();
                return false;
            }
        });

        playlist.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                EinstellungenVideosPlaylistDialog playlistDialog =  new EinstellungenVideosPlaylistDialog(getContext());
                playlistDialog.show();
                return false;
            }
        });

        videosHistory.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                EinstellungenVideosHistoryDialog historyDialog =  new EinstellungenVideosHistoryDialog(getContext());
                historyDialog.show();
                return false;
            }
        });

        // The switch starts from the stored value before its listener is attached.
        adVersionDefault.setChecked(controller.getAdVersionDefault());
        adVersionDefault.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (adVersionDefault.isChecked()){
                    // Stores whatever state the switch shows when it is tapped.
                    controller.saveAdVersionDefault(true);
                } else {
                    controller.saveAdVersionDefault(false);
                }
                return false;
            }
        });
        // Final so the click listener below can capture it; the same cache supplies the switch's
        // initial state.
        final TrackingCache trackingCache = new TrackingCache(getContext());
        tracking.setChecked(trackingCache.getTracking());
        tracking.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (tracking != null){
                    if (tracking.isChecked()){
                        // The switch's current state is saved as the tracking flag.
                        trackingCache.saveTracking(true);
                    } else {
                        trackingCache.saveTracking(false);
                    }
                }
                // Runs after the flag is stored and is skipped when the host activity is not a
                // BaseActivity. The old tracker is stopped and the new one started.
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity){
                    ((BaseActivity) activity).getTracker().onStop();
                    ((BaseActivity) activity).buildTracker();
                    ((BaseActivity) activity).getTracker().onStart();
                }
                return false;
            }
        });

        textsize.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                EinstellungenTextsizeDialog dialog = new EinstellungenTextsizeDialog(getContext());
                dialog.show();
                return false;
            }
        });

        // Reports this screen under the name "Einstellungen" each time the preferences are
        // created.
        tracker = TrackingConstants.getTracker(getActivity());
        tracker.trackScreen("Einstellungen");

    }

    /**
     * Casts each preference to its custom type; a key missing from the XML leaves the field null,
     * and a different preference type throws ClassCastException.
     */
    private void mapKey(){
        kategorien = (MeinErsteEinstellungen) findPreference(KEY_KATEGORIEN);
        playlist = (MeinErsteEinstellungen) findPreference(KEY_PLAYLIST);
        sendungen = (MeinErsteEinstellungen) findPreference(KEY_SENDUNGEN);
        videosHistory = (MeinErsteEinstellungen) findPreference(KEY_VIDEOS_HISTORY);
        adVersionDefault = (MeinErsteEinstellungenAuswahlSwitch) findPreference(KEY_AD_VERSION_DEFAULT);
        tracking = (MeinErsteEinstellungenAuswahlSwitch) findPreference(KEY_TRACKING);
        textsize = (MeinErsteEinstellungen) findPreference(KEY_TEXT_SIZE);
    }
}
