/*
 * A switch preference that calls MeinErsteEinstellungen.setFont after its own binding, so its
 * title and summary get the same semi bold and regular typefaces as the plain entry.
 */
package com.obledor.obledor.widgets.preference;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.util.AttributeSet;

/**
 * An on/off settings entry with a switch, shown in the app's fonts like MeinErsteEinstellungen.
 */
public class MeinErsteEinstellungenAuswahlSwitch extends SwitchPreferenceCompat {

    public MeinErsteEinstellungenAuswahlSwitch(Context context) {
        super(context);
    }

    public MeinErsteEinstellungenAuswahlSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeinErsteEinstellungenAuswahlSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Called after super, which has already bound the texts and the switch state.
        MeinErsteEinstellungen.setFont(getContext(), holder);
    }
}
