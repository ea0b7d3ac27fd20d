package com.obledor.obledor.objs.bos;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.AbisZSendungensLoading;
import com.obledor.obledor.objs.ABisZSendungen;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Alle Sendungen, nach Buchstaben gruppiert.
 */
public class ABisZSendungenBO implements Serializable {

    private List<ABisZSendungen> aBisZSendungens;

    public ABisZSendungenBO(List<ABisZSendungen> aBisZSendungens) {
        this.aBisZSendungens = aBisZSendungens;
    }

    public List<ABisZSendungen> getABisZSendungens() {
        if (aBisZSendungens == null)
            aBisZSendungens = new ArrayList<>();
        return aBisZSendungens;
    }

    /**
     * Loads the grouped list from the VideosCache or from url. With isCache true a network
     * response is only cached and not reported.
     */
    public void loadSendungenPreview(@NonNull Context context, CallbackLoadingListener<ABisZSendungenBO> callback,
                                     @NonNull String url, boolean isCache) {
        new AbisZSendungensLoading(context, callback, url, isCache).loadJsonFromAPI();
    }
}
