/*
 * Holds the list of categories and starts their loading from a uri. The loading reads no field of
 * this instance, so a KategorienBO built with null can start it, and the loaded list arrives only
 * through the callback.
 */
package com.obledor.obledor.objs.bos;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.KategorienLoading;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Die Liste der Kategorien.
 */
public class KategorienBO implements Serializable {

    private List<Kategorien> kategoriens;

    public KategorienBO(List<Kategorien> kategoriens) {
        this.kategoriens = kategoriens;
    }

    /**
     * A null list from the constructor becomes an empty list, stored so later reads and additions
     * share it.
     */
    public List<Kategorien> getKategoriens() {
        if (kategoriens == null)
            kategoriens = new ArrayList<>();
        return kategoriens;
    }

    /**
     * Loads the categories from uri; the KategorienBO reaches the caller through the callback.
     */
    public void loadJsonFromAPI(@NonNull String uri, @NonNull Context context,
                                CallbackLoadingListener<KategorienBO> callback) {
        new KategorienLoading(context, callback, uri).loadJsonFromAPI();
    }
}
