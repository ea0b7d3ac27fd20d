/*
 * Robolectric tests for the app's connectivity handling. They cover the offline banner and the
 * dialogs that LoadingError and ContentError show for failed loads and app error codes, and they
 * check that the two manifest receivers are registered and react. setNetwork changes the active
 * network through the ConnectivityManager shadow and sends the connectivity broadcast, then
 * settles the looper. The dialog checks read the title and content views of ShadowDialog's latest
 * dialog through latestDialog. Each check therefore depends on the dialog just triggered being the
 * most recent one shown.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.daos.loadings.SucheLoading;
import com.obledor.obledor.services.ConnectionStateReceiver;
import com.obledor.obledor.services.SignalStrengthReceiver;
import com.obledor.obledor.utils.handlingerror.ContentError;
import com.obledor.obledor.utils.handlingerror.LoadingError;
import com.obledor.obledor.utils.helpers.ObleDorPhoneStateListener;
import com.obledor.obledor.views.activities.MainActivity;
import com.tapadoo.alerter.Alert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The offline banner, loading errors as dialogs, the two manifest receivers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectivityJobTest {

    /**
     * Screenshots go under the build.dir system property, or under target when it is unset.
     */
    private static final String SHOTS = System.getProperty("build.dir", "target") + "/shots/";
    /**
     * OFFLINE is the banner's title text, which the checks look for among the screen's texts.
     */
    private static final String OFFLINE = "Keine Internetverbindung";

    @Test
    public void offlineBannerShowsOpensWifiSettingsAndHides() throws Exception {
        MainActivity main = AppRun.start(null);
        // The app starts online, so no banner is shown.
        assertFalse(AppRun.texts(main).contains(OFFLINE));

        // Losing the network shows the banner with its title and hint.
        setNetwork(main, false);
        assertTrue(AppRun.texts(main).contains(OFFLINE));
        assertTrue(AppRun.texts(main).contains("Bitte prüfen Sie Ihre Verbindung."));
        AppRun.screenshot(main, SHOTS + "offline.png");

        setNetwork(main, true);
        assertFalse(AppRun.texts(main).contains(OFFLINE));

        // Offline again; a tap on the banner hides it and opens the Wi-Fi settings.
        setNetwork(main, false);
        // The predicate accepts any Alert, so the click goes to the banner view that AppRun.find
        // returns from the decor view.
        AppRun.find(main.getWindow().getDecorView(), Alert.class, a -> true).performClick();
        AppRun.settle();
        assertFalse(AppRun.texts(main).contains(OFFLINE));
        // The Wi-Fi settings are opened for a result, so the intent appears through
        // getNextStartedActivityForResult.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void unknownShowIdShowsNotFoundDialog() {
        // The app knows this show's web path, the content server has no show with its id: 404.
        AppRun.start("https://www.obledor.de/abenteuer-wilder-westen/index.html");
        // The failed show lookup answers asynchronously, so the test waits up to 5 s for a dialog.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
        List<String> texts = latestDialog();
        assertEquals("404", texts.get(0));
        // The content is the message, a newline and the failed URL on the local server; the port
        // changes between runs, so only the prefix is checked.
        assertTrue(texts.get(1).startsWith("Die Inhalte konnten nicht gefunden werden.\nhttp://127.0.0.1:"));
    }

    @Test
    public void errorMapping() throws Exception {
        MainActivity main = AppRun.start(null);

        // A load at a stopped port: no response, so LoadingError shows nothing and no callback runs.
        int port;
        // Port 0 makes the system pick a free port; closing the socket leaves nothing listening,
        // so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AtomicBoolean called = new AtomicBoolean();
        // loadJsonFromAPI sends the request; the callback would set the flag only on a successful
        // response.
        new SucheLoading(main, suche -> called.set(true), "http://127.0.0.1:" + port + "/x.json").loadJsonFromAPI();
        // The condition is never true, so this simply waits 2 s for the request to fail.
        AppRun.waitFor(() -> false, 2000);
        assertFalse(called.get());
        // No dialog exists yet in this test, so null shows the failed load produced none.
        assertNull(ShadowDialog.getLatestDialog());

        // A status with its own message; an unlisted status falls back on the error type.
        LoadingError.with(main, "u").showError(new ServerError(response(500)));
        // Status 500 has its own message, and the context string u is appended after a newline.
        assertEquals("500", latestDialog().get(0));
        assertEquals("Interner Serverfehler.\nu", latestDialog().get(1));
        // 418 has no message of its own, so the ParseError type decides; its text is the error_404
        // string.
        LoadingError.with(main).showError(new ParseError(response(418)));
        assertEquals("418", latestDialog().get(0));
        assertEquals(main.getString(R.string.error_404), latestDialog().get(1));
        // The count of shown dialogs stays the same, so NoConnectionError produces no dialog at
        // all.
        int shown = ShadowDialog.getShownDialogs().size();
        LoadingError.with(main).showError(new NoConnectionError());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The app's own codes: a known one and an unknown one (shown as 605).
        ContentError.with(main, 601).show();
        assertEquals("601", latestDialog().get(0));
        // An unknown code 42 is shown under code 605 with that code's message.
        ContentError.with(main, 42).show();
        assertEquals("605", latestDialog().get(0));
        assertEquals(main.getString(R.string.error_605), latestDialog().get(1));
    }

    @Test
    public void manifestReceiversGetTheirBroadcasts() {
        MainActivity main = AppRun.start(null);
        // receiver also asserts that exactly one receiver answers each action.
        assertEquals(ConnectionStateReceiver.class.getName(), receiver(main, ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(SignalStrengthReceiver.class.getName(), receiver(main, TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        // Clearing the log keeps messages from app start from satisfying the checks below.
        ShadowLog.clear();
        setNetwork(main, false);
        assertTrue(logged("Not connected to Internet!"));
        setNetwork(main, true);
        assertTrue(logged("Connected to Internet"));

        // After the phone state broadcast, the telephony service must hold an
        // ObleDorPhoneStateListener.
        main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        AppRun.settle();
        TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        assertTrue(shadowOf(telephony).getListener() instanceof ObleDorPhoneStateListener);
    }

    /** Switches the active network off or on and sends the connectivity broadcast as Android does. */
    private static void setNetwork(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected uses a connected Wi-Fi NetworkInfo; disconnected sets no active network, which
        // is how ConnectivityManager reports being offline.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // settle lets the receivers and the banner run before the caller checks the screen.
        AppRun.settle();
    }

    private static String receiver(Context context, String action) {
        // Querying the package manager finds receivers declared in the manifest for the action.
        List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(new Intent(action), 0);
        assertEquals(1, found.size());
        return found.get(0).activityInfo.name;
    }

    private static boolean logged(String message) {
        // Only messages logged under the ConnectionStateReceiver tag count, and each must match
        // exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConnectionStateReceiver")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static NetworkResponse response(int status) {
        // The response has the given status, an empty body, notModified false, zero network time
        // and no headers.
        return new NetworkResponse(status, new byte[0], false, 0, new ArrayList<>());
    }

    /** Title and content of the last shown DialogBase. */
    private static List<String> latestDialog() {
        // If no dialog has been shown, dialog is null and the lookups below throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        // Index 0 holds the title, which carries the code, and index 1 holds the content.
        out.add(((TextView) dialog.findViewById(R.id.notification_title)).getText().toString());
        out.add(((TextView) dialog.findViewById(R.id.notification_content)).getText().toString());
        return out;
    }
}
