/*
 * Holds the letters of the A-Z index and starts their loading. The static loadJsonFromAPI needs no
 * instance: it passes the url, callback and context to an ABisZLoading and starts it.
 */
package com.obledor.obledor.objs.bos;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.ABisZLoading;
import com.obledor.obledor.objs.ABisZ;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Die Buchstaben des A-Z-Index.
 */
public class ABisZBO implements Serializable {

    private List<ABisZ> aBisZs;

    public ABisZBO(List<ABisZ> aBisZs) {
        this.aBisZs = aBisZs;
    }

    /**
     * A null list from the constructor reads as an empty list, which is stored for later reads.
     */
    public List<ABisZ> getaBisZs() {
        if (aBisZs == null)
            aBisZs = new ArrayList<>();
        return aBisZs;
    }

    /**
     * Loads the index from url; the ABisZBO reaches the caller through the callback.
     */
    public static void loadJsonFromAPI(@NonNull String url, CallbackLoadingListener callback,
                                       @NonNull Context context) {
        // The callback is a raw CallbackLoadingListener, so its result type is not checked by the
        // compiler here.
        new ABisZLoading(context, callback, url).loadJsonFromAPI();
    }
}
