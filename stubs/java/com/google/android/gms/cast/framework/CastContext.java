/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.CastContext (not served
 * here): the app-wide cast entry point. It reads the OptionsProvider named in the manifest, finds the
 * one stand-in receiver right after it is made, and holds the SessionManager and the cast state.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared cast context of the application.
 */
public class CastContext {

    /**
     * Manifest meta-data key that names the app's {@link OptionsProvider} class.
     */
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final Context applicationContext;
    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context applicationContext) {
        this.applicationContext = applicationContext;
        this.castOptions = readCastOptions(applicationContext);
        this.sessionManager = new SessionManager(this);
        // The stand-in receiver is found on the network right after start.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (castState == CastState.NO_DEVICES_AVAILABLE) {
                    setCastState(CastState.NOT_CONNECTED);
                }
            }
        });
    }

    /**
     * A new application (e.g. the next run on the same host) gets a new context.
     *
     * @throws IllegalStateException if the manifest names an OptionsProvider that can't be made
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (sharedInstance == null || sharedInstance.applicationContext != applicationContext) {
            sharedInstance = new CastContext(applicationContext);
        }
        return sharedInstance;
    }

    /**
     * Without the meta-data the default options are used.
     */
    private static CastOptions readCastOptions(Context context) {
        String providerClassName = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                providerClassName = applicationInfo.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: default options
        }
        if (providerClassName == null) {
            return new CastOptions.Builder().build();
        }
        try {
            OptionsProvider provider = (OptionsProvider) Class.forName(providerClassName).newInstance();
            return provider.getCastOptions(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Failed to make the OptionsProvider " + providerClassName, e);
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * @return one of the {@link CastState} values
     */
    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener != null && !castStateListeners.contains(listener)) {
            castStateListeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    void setCastState(int newState) {
        if (castState == newState) {
            return;
        }
        castState = newState;
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(newState);
        }
    }
}
