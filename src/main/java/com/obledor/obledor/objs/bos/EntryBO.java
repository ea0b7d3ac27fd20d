package com.obledor.obledor.objs.bos;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.KategorienTeasersLoading;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Eine Liste von Einträgen, z.B. die Videos einer Kategorie oder eines Startseiten-Abschnitts.
 */
public class EntryBO implements Serializable {

    private List<Entry> entries;

    public EntryBO(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        if (entries == null)
            entries = new ArrayList<>();
        return entries;
    }

    /**
     * Loads the videos of a category from uri; the EntryBO reaches the caller through the
     * callback.
     */
    public void loadJsonKategorienFromApi(@NonNull String uri, @NonNull Context context,
                                          CallbackLoadingListener<EntryBO> callback) {
        new KategorienTeasersLoading(context, callback, uri).loadJsonFromAPI();
    }
}
