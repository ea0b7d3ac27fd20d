/*
 * Callback through which a start-screen teaser asks for its content to be refreshed.
 */
package com.obledor.obledor.views.listeners;

public interface StartTeaserListener {

    void onRefresh();
}
