/*
 * Holds the shows of one letter and starts their loading through a SendungensLoading for the given
 * uri. The result reaches the caller through the callback, and this instance's list is left
 * untouched by the call.
 */
package com.obledor.obledor.objs.bos;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.SendungensLoading;
import com.obledor.obledor.objs.Sendungen;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Die Sendungen eines Buchstabens.
 */
public class SendungenBO implements Serializable {

    private List<Sendungen> sendungens;

    public SendungenBO(List<Sendungen> sendungens) {
        this.sendungens = sendungens;
    }

    /**
     * A null list from the constructor becomes an empty list, stored so later reads and additions
     * share it.
     */
    public List<Sendungen> getSendungens() {
        if (sendungens == null)
            sendungens = new ArrayList<>();
        return sendungens;
    }

    /**
     * Loads the shows from uri; the SendungenBO reaches the caller through the callback.
     */
    public void loadJsonFromAPI(@NonNull String uri, @NonNull Context context,
                                CallbackLoadingListener<SendungenBO> callback) {
        new SendungensLoading(context, callback, uri).loadJsonFromAPI();
    }
}
