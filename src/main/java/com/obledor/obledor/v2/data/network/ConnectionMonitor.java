/*
 * Watches network connectivity for an activity and shows a no-internet alert that opens the Wi-Fi
 * settings when tapped. The host activity must call onResume to register the connectivity
 * broadcast receiver and run an immediate check, and onPause to unregister it. Each broadcast and
 * each resume runs refreshStatus. That method shows the alert when there is no connected or
 * connecting network, and hides it otherwise. The alerter field holds the alert currently shown
 * and onHide clears it, so at most one alert exists at a time.
 */
package com.obledor.obledor.v2.data.network;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.obledor.obledor.R;
import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;

public class ConnectionMonitor implements View.OnClickListener, OnHideAlertListener {

    private ConnectivityManager connectivityManager;
    private Activity activity;
    /**
     * Non-null only while an alert is showing; showNoInternet checks it so alerts never stack.
     */
    private Alerter alerter;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored; any real connectivity broadcast triggers a fresh check
            // rather than reading the intent's extras.
            if (intent != null) refreshStatus();
        }
    };

    public ConnectionMonitor(Activity activity) {
        this.activity = activity;
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example when onPause runs without a matching onResume; that case is swallowed.
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Skip
        }
    }

    public void onResume() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(receiver, intentFilter);
        // Checks at once so the alert reflects any change that happened while the receiver was
        // unregistered.
        refreshStatus();
    }

    private void refreshStatus() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, which counts as disconnected.
        boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        if (!isConnected) {
            showNoInternet();
        } else if (alerter != null) {
            alerter.hide();
        }
    }

    public void showNoInternet() {
        if (alerter != null) return;

        alerter = Alerter.create(activity)
                .setBackgroundColor(R.color.colorFloat)
                .setTitle(R.string.alert_internet_title)
                .setText(R.string.alert_internet_text)
                .setOnClickListener(this)
                .setDuration(3000)
                .setOnHideListener(this);
        alerter.show().getIcon().setImageResource(R.drawable.ic_signal_wifi_off);
    }

    @Override
    public void onClick(View view) {
        // Hiding first lets onHide reset alerter, so a later disconnect can show a new alert. If
        // no activity handles the Wi-Fi settings intent, the tap only dismisses the alert.
        alerter.hide();
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
        } catch (ActivityNotFoundException e) {
            // Skip
        }
    }

    @Override
    public void onHide() {
        alerter = null;
    }
}
