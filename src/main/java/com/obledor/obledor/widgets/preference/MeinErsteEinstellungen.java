/*
 * A preference whose row gets the app's typefaces. After the library binds the holder, setFont
 * puts the semi bold face on the title view and the regular face on the summary view; the switch
 * entry reuses the same static helper.
 */
package com.obledor.obledor.widgets.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obledor.obledor.widgets.font.ObleDorFont;

/**
 * A settings entry that opens something on click, shown in the app's fonts: semi bold title,
 * regular summary.
 */
public class MeinErsteEinstellungen extends Preference {

    public MeinErsteEinstellungen(Context context) {
        super(context);
    }

    public MeinErsteEinstellungen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeinErsteEinstellungen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after super, so the typeface lands on views the library has just filled.
        setFont(getContext(), holder);
    }

    /**
     * Shared with MeinErsteEinstellungenAuswahlSwitch.
     */
    static void setFont(Context context, PreferenceViewHolder holder) {
        ObleDorFont font = ObleDorFont.newInstance(context);
        View title = holder.findViewById(android.R.id.title);
        // The instanceof check skips a view that is missing (findViewById gives null) or is not a
        // TextView.
        if (title instanceof TextView) {
            font.setB6((TextView) title);
        }
        View summary = holder.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            font.setB5((TextView) summary);
        }
    }
}
