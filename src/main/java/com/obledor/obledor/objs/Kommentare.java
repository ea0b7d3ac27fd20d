/*
 * Holds one page of comments: the page count, result count and current page number, each 0 until
 * set, and the entries. loadJsonFromAPI hands the uri, context and callback to a KommentarLoading
 * and starts it. Nothing in that call writes to this instance, so the loaded page must be taken
 * from the callback.
 */
package com.obledor.obledor.objs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.KommentarLoading;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Eine Seite Kommentare: Seitenangaben und die Kommentare als Entry (username, content,
 * timestamp).
 */
public class Kommentare implements Serializable {

    private int noOfPages = 0;
    private int noOfResults = 0;
    private int currentPage = 0;
    private List<Entry> entries;

    public Kommentare() {
    }

    public void setNoOfPages(int noOfPages) {
        this.noOfPages = noOfPages;
    }

    public void setNoOfResults(int noOfResults) {
        this.noOfResults = noOfResults;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Creates and stores an empty list when none was set, so a page without comments still gives a
     * list to iterate.
     */
    public List<Entry> getEntries() {
        if (entries == null)
            entries = new ArrayList<>();
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    @Override
    public String toString() {
        return "Kommentare{" +
                "noOfPages=" + noOfPages +
                ", noOfResults=" + noOfResults +
                ", currentPage=" + currentPage +
                ", entries=" + entries +
                '}';
    }

    /**
     * Reads no field of this instance, so even a freshly constructed Kommentare can start the
     * load.
     */
    public void loadJsonFromAPI(@NonNull String uri, @NonNull Context context,
                                CallbackLoadingListener<Kommentare> callback) {
        // The loaded Kommentare reaches the caller only through the callback.
        new KommentarLoading(context, callback, uri).loadJsonFromAPI();
    }
}
