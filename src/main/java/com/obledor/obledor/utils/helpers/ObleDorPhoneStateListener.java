/*
 * Listens for signal strength changes but only passes each update on to PhoneStateListener; the
 * public signalSupport field starts at 0 and is never changed here.
 */
package com.obledor.obledor.utils.helpers;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class ObleDorPhoneStateListener extends PhoneStateListener {
    /*
     * Receives signal strength updates from the provider
     */

    public int signalSupport = 0;

    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
    }

}
