/*
 * Generic callback for adding an item, swapping two positions and deleting an item.
 */
package com.obledor.obledor.views.fragments.meinerste.hepler;

public interface PlayListListener<T> {

    void onAdd(T t);

    void onSwap(final int fromPosition, final int toPosition);

    void onDelete(T t, int position);

}
