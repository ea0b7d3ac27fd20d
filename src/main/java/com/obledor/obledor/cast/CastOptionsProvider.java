/*
 * Builds the options CastContext asks this provider for: the receiver application id from
 * ChromeCastConstants, and media options that make the framework's expanded controller open
 * CastExpandedControlsActivity.
 */
package com.obledor.obledor.cast;

import android.content.Context;

import com.obledor.obledor.utils.constants.ChromeCastConstants;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

/**
 * Named in the manifest for CastContext: the receiver app and the expanded controls screen.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // getName() yields the fully qualified class name, so a rename or move of the activity is
        // picked up here.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setExpandedControllerActivityClassName(CastExpandedControlsActivity.class.getName())
                .build();
        return new CastOptions.Builder()
                .setReceiverApplicationId(ChromeCastConstants.APP_ID_DEFAULT)
                .setCastMediaOptions(mediaOptions)
                .build();
    }
}
