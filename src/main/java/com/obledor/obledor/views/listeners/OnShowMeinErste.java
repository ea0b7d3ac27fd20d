/*
 * Callback that asks the host to show the Mein Erste screen.
 */
package com.obledor.obledor.views.listeners;

public interface OnShowMeinErste {
    void onShowMeinErste();
}
