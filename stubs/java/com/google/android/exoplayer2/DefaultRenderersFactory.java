/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.DefaultRenderersFactory (not served
 * here): the constructor the app calls. No renderer is built, as nothing is decoded.
 */
package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Supplies the renderers of a player.
 */
public class DefaultRenderersFactory {

    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
