/*
 * Listener interface declaring one callback method that takes no arguments and returns nothing.
 */
package com.obledor.obledor.utils.listeners;

public interface OnFullScreenPlayer {
    void onFullScreen();
}
