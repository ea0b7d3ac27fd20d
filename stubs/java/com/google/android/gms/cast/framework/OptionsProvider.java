/*
 * Stand-in for the Google Cast SDK's com.google.android.gms.cast.framework.OptionsProvider (not
 * served here): the app class, named in the manifest, that gives CastContext its options.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Named by the manifest meta-data {@link CastContext#OPTIONS_PROVIDER_CLASS_NAME_KEY}; needs a public
 * no-argument constructor.
 */
public interface OptionsProvider {

    CastOptions getCastOptions(Context context);
}
