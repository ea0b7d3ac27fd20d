package com.obledor.obledor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obledor.obledor.utils.helpers.ObleDorPhoneStateListener;

/**
 * Receiver that registers a phone state listener.
 *
 */
public class SignalStrengthReceiver extends BroadcastReceiver {

    /**
     * Kept so that onDestroy can unregister. It is only assigned in onReceive.
     */
    static TelephonyManager telephony;

    /**
     * Listener registered with the telephony service, reused across broadcasts.
     */
    private static ObleDorPhoneStateListener phoneStateListener;

    /**
     * Called on broadcast receive.
     *
     * @param context Context of the broadcast receiver.
     * @param intent  Broadcast intent.
     * @see BroadcastReceiver#onReceive(Context, Intent)
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The same listener is registered on every broadcast, and only for call-state changes.
        if (phoneStateListener == null) {
            phoneStateListener = new ObleDorPhoneStateListener();
        }
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Stops listening for phone state changes.
     */
    public void onDestroy() {
        // Removes the registration of the telephony service obtained in onReceive.
        if (telephony != null && phoneStateListener != null) {
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
