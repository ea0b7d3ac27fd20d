package com.obledor.obledor.objs.bos;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.SucheCompleteLoading;
import com.obledor.obledor.objs.SucheComplete;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Die Vorschläge der Suche (Autocomplete).
 */
public class SucheCompleteBO implements Serializable {

    private List<SucheComplete> sucheCompletes;

    public SucheCompleteBO(List<SucheComplete> sucheCompletes) {
        this.sucheCompletes = sucheCompletes;
    }

    /**
     * SucheFragment casts the result to ArrayList; SucheCompleteLoading always builds one.
     */
    public List<SucheComplete> getSucheCompletes() {
        if (sucheCompletes == null)
            sucheCompletes = new ArrayList<>();
        return sucheCompletes;
    }

    /**
     * Loads the suggestions from url; the SucheCompleteBO reaches the caller through the
     * callback.
     */
    public void loadJsonFromAPI(@NonNull String url, @NonNull Context context,
                                CallbackLoadingListener<SucheCompleteBO> callback) {
        new SucheCompleteLoading(context, callback, url).loadJsonFromAPI();
    }
}
