/*
 * Stores and reads two boolean ad flags in the private "ad-video" preferences file: "ad-video-key"
 * and "ad-defaultvideo-key". The save methods write asynchronously with apply and, on a
 * NullPointerException such as a null context, show error CODE_602 to the user. The getters
 * instead log that exception and return false, which is also the value when a flag was never
 * saved.
 */
package com.obledor.obledor.daos;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obledor.obledor.utils.handlingerror.ConstantError;
import com.obledor.obledor.utils.handlingerror.ContentError;

import java.io.Serializable;

public class ADDao implements Serializable {

    private Context context;

    public ADDao(Context context) {
        this.context = context;
    }

    public void saveAdVersionDefault (@NonNull boolean type) {
        try {
            // Mode 0 opens the file as private to the app; apply writes in the background without
            // reporting success.
            SharedPreferences.Editor editor = context.getSharedPreferences("ad-video", 0).edit();
            editor.putBoolean("ad-defaultvideo-key", type);
            editor.apply();
        } catch (NullPointerException e) {
            ContentError.with(context, ConstantError.CODE_602).show();
        }
    }

    public void saveAD (@NonNull boolean type) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ad-video", 0).edit();
            editor.putBoolean("ad-video-key", type);
            editor.apply();
        } catch (NullPointerException e) {
            ContentError.with(context, ConstantError.CODE_602).show();
        }
    }

    public boolean getAD() {
        try {
            // A missing key yields false, so reading before any save returns false.
            return context.getSharedPreferences("ad-video", 0).getBoolean("ad-video-key", false);
        } catch (NullPointerException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
        return false;
    }

    public boolean getAdVersionDefault() {
        try {
            return context.getSharedPreferences("ad-video", 0).getBoolean("ad-defaultvideo-key", false);
        } catch (NullPointerException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
        return false;
    }
}
