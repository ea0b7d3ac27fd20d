/*
 * Declares a one-method callback that takes no arguments and returns nothing.
 */
package com.obledor.obledor.views.fragments.meinerste.hepler;

public interface OnRefreshMeinListener {
    void onRefreshMein();
}
