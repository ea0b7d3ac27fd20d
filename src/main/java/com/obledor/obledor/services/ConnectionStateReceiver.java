package com.obledor.obledor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Receiver that logs the network connection status.
 *
 */
public class ConnectionStateReceiver extends BroadcastReceiver {

    /**
     * Remembers the last seen state so "Connected" is logged only when the state changes from not
     * connected. Every failed check resets it.
     */
    private boolean isConnected = false;

    /**
     * Called on broadcast receive.
     *
     * @param context Context of the broadcast receiver.
     * @param intent  Broadcast intent.
     * @see BroadcastReceiver#onReceive(Context, Intent)
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.v("ConnectionStateReceiver", "Receieved notification about network status");
        // The result is ignored. The call is made only for its logging and its update of
        // isConnected.
        isNetworkAvailable(context);
    }

    /**
     * Checks if a network connection is available and the device is connected to it.
     *
     * @param context Context for checking network connection.
     * @return True if device is connected to the network, false otherwise.
     */
    private boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A connection that is still being set up already counts as connected.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (!isConnected) {
                    Log.v("ConnectionStateReceiver", "Connected to Internet");
                    isConnected = true;
                }
                return true;
            }
        }
        // Reached when there is no ConnectivityManager, no active network, or the network is not
        // connected. Unlike the connected message, this one is logged on every such broadcast.
        Log.v("ConnectionStateReceiver", "Not connected to Internet!");
        isConnected = false;
        return false;
    }
}
