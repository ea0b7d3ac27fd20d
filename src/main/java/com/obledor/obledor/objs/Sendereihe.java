/*
 * Holds one page of a show's videos or extras: the total result count, page number and page size,
 * each 0 until set, and the entries under result. loadJsonFromAPI only creates a SendereiheLoading
 * for the given uri and starts it. Each further page therefore needs its own uri and its own call,
 * and each page arrives through the callback.
 */
package com.obledor.obledor.objs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.SendereiheLoading;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Eine Seite Videos oder Extras einer Sendereihe, mit Seitenangaben.
 */
public class Sendereihe implements Serializable {

    private int resultCount = 0;
    private int pageNumber = 0;
    private int pageSize = 0;
    private List<Entry> result;

    public Sendereihe() {
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Creates and stores an empty list when none was set, so a page without results still gives a
     * list to iterate.
     */
    public List<Entry> getResult() {
        if (result == null)
            result = new ArrayList<>();
        return result;
    }

    public void setResult(List<Entry> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "Sendereihe{" +
                "resultCount=" + resultCount +
                ", pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                ", result=" + result +
                '}';
    }

    /**
     * Reads no field of this instance, so any Sendereihe can start the load.
     */
    public void loadJsonFromAPI(@NonNull String uri, @NonNull Context context,
                                CallbackLoadingListener<Sendereihe> callback) {
        // The loaded Sendereihe reaches the caller only through the callback.
        new SendereiheLoading(context, callback, uri).loadJsonFromAPI();
    }
}
