/*
 * Reports whether Google Cast is usable: it needs a non-null context, Play services reporting
 * SUCCESS, and a shared CastContext obtained without throwing.
 */
package de.obledor.castmanager.util;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class CastUtils {

    public static boolean isCastAvailable(Context ctx) {
        if(ctx == null) {
            return false;
        }
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) != ConnectionResult.SUCCESS) {
            return false;
        }
        try{
            // Any RuntimeException from this lookup counts as unavailable instead of propagating.
            return CastContext.getSharedInstance(ctx) != null;
        }catch(RuntimeException e){
            return false;
        }
    }
}
