/*
 * Callback that receives the id of a category chosen as a favorite.
 */
package com.obledor.obledor.views.fragments.videos;

public interface OnCategoryFavorite {
    void onCategoryFavorite(long id);
}
