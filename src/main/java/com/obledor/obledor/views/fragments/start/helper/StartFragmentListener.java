/*
 * Declares a single callback, onShowLiveStream, for implementers to handle.
 */
package com.obledor.obledor.views.fragments.start.helper;

public interface StartFragmentListener {
    void onShowLiveStream();
}
