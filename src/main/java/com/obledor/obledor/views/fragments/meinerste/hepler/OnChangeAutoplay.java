/*
 * Declares a one-method callback that receives a single boolean flag.
 */
package com.obledor.obledor.views.fragments.meinerste.hepler;

public interface OnChangeAutoplay {
    void onChangeAutoplay(boolean openMenu);
}
