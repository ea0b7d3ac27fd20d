/*
 * One callback that reports a favorite action for a position given as a long.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

public interface OnTeaserFavorite {

    void onFavorite(long pos);

}
