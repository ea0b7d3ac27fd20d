/*
 * Declares a one-method callback receiving a title string and a boolean flag.
 */
package com.obledor.obledor.views.fragments.meinerste.hepler;

public interface OnShowSucheListener {
    void onShowSuche(String title, boolean isOnResumeListener);
}
