/*
 * Contract for recycler adapters that split binding into layout lookup, font setup, text sizing
 * and per-position widget filling; the adapters here run the last three in that order on each
 * bind.
 */
package com.obledor.obledor.views.adapters;

import android.support.v7.widget.RecyclerView;

import java.io.IOException;

import org.json.JSONException;

public interface AdapterInterface {

    int getLayoutResourcesId();

    void setFont(RecyclerView.ViewHolder holder);

    void setTextSize(RecyclerView.ViewHolder holder);

    void doWidgets(RecyclerView.ViewHolder holder, int position) throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException;
}
