/*
 * Keeps a single text size type in the "font-size" preferences file and falls back to "default"
 * when none is stored.
 */
package com.obledor.obledor.daos;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class TextSizeDao implements Serializable {

    private Context context;

    public TextSizeDao(Context context) {
        this.context = context;
    }

    public void saveType(@NonNull String type) {
        SharedPreferences.Editor editor = context.getSharedPreferences("font-size", 0).edit();
        // Clearing first wipes every key in "font-size", so only the newly written type remains in
        // that file.
        editor.clear();
        editor.putString("font-content-key", type);
        editor.apply();
    }

    public String getType() {
        SharedPreferences prefs = context.getSharedPreferences("font-size", 0);
        // If no preferences object is returned, "default" is used, the same fallback as a missing
        // key.
        if (prefs == null) {
            return "default";
        } else {
            return prefs.getString("font-content-key", "default");
        }
    }
}
