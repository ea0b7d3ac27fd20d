package com.obledor.obledor.objs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.SucheLoading;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Das Ergebnis einer Suche: ein SucheEntry je Element von "result". SucheFragment shows the first.
 */
public class Suche implements Serializable {

    private List<SucheEntry> entries;

    public Suche() {
    }

    public List<SucheEntry> getEntries() {
        if (entries == null)
            entries = new ArrayList<>();
        return entries;
    }

    public void setEntries(List<SucheEntry> entries) {
        this.entries = entries;
    }

    @Override
    public String toString() {
        return "Suche{" +
                "entries=" + entries +
                '}';
    }

    public void loadJsonFromAPI(@NonNull String uri, @NonNull Context context,
                                CallbackLoadingListener<Suche> callback) {
        // The loaded Suche reaches the caller only through the callback.
        new SucheLoading(context, callback, uri).loadJsonFromAPI();
    }
}
