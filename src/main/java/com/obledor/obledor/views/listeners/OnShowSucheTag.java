/*
 * Callback that asks the host to show search results for a tag.
 */
package com.obledor.obledor.views.listeners;

public interface OnShowSucheTag {
    void onShowSucheTag(String tag);
}
