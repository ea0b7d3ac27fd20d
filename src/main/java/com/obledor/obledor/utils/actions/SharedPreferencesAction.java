/*
 * Saves one object as JSON under a key in a named private preference file, reads it back into a
 * given class, or empties the file.
 */
package com.obledor.obledor.utils.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;

public class SharedPreferencesAction {

    public static void apply(@NonNull Context context,@NonNull Object value,@NonNull String prefName,@NonNull String prefKey){

        SharedPreferences.Editor editor = context.getSharedPreferences(prefName,Context.MODE_PRIVATE).edit();

        if (editor != null) {
            // Clearing first drops every other key in the file, so after apply() it holds only
            // prefKey.
            editor.clear();
            String json = new Gson().toJson(value);
            if (json != null) {
                editor.putString(prefKey, json);
                editor.apply();
            }
        }
    }


    /**
     * Returns null when the key was never saved; otherwise Gson builds a clazz instance from the
     * JSON, so clazz must match the type that was saved.
     */
    public static <T> T restore(@NonNull Context context,@NonNull String prefName, @NonNull String prefKey, Class<T> clazz){
        SharedPreferences pref = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        if (pref != null){
            String json = pref.getString(prefKey,null);
            if (json != null){
                Gson gson = new Gson();
                return gson.fromJson(json, clazz);
            }
        }
        return null;
    }

    public static void clear(@NonNull Context context,@NonNull String prefName){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName,Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }
}
