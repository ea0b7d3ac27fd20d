/*
 * Holds one page of recommended entries, with result count, page number and page size, and starts
 * loading them. refreshMehrEntries reads the stored ids through MeinErsteMehrEntriesHandler and
 * wraps them in an EmpfehlungenParam as the request body. It then hands that body, with the fixed
 * live url, to MehrEntriesLoading. The result comes back through the callback, not into this
 * object.
 */
package com.obledor.obledor.objs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.databases.meinerste.mehrentries.MeinErsteMehrEntriesHandler;
import com.obledor.obledor.daos.loadings.MehrEntriesLoading;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Die Empfehlungen ("Mehr"): eine Seite Einträge mit Seitenangaben.
 */
public class MehrEntries implements Serializable {

    private int resultCount = 0;
    private int pageNumber = 0;
    private int pageSize = 0;
    private List<Entry> entries;

    public MehrEntries() {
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
     * Creates and keeps an empty list when none was set, so an empty page still yields a list.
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
        return "MehrEntries{" +
                "resultCount=" + resultCount +
                ", pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                ", entries=" + entries +
                '}';
    }

    /**
     * Loads the recommendations for the last viewed entries (at most 10, from the mehrEntries
     * table) and reports them through the callback.
     */
    public void refreshMehrEntries(@NonNull Context context, CallbackLoadingListener<MehrEntries> callback) {
        // A new handler is built on each call, so every refresh uses the ids stored at that
        // moment.
        List<String> ids = new MeinErsteMehrEntriesHandler(context).getEntries();
        // If the handler returns null, EmpfehlungenParam puts an empty list in its place, so the
        // body is then {"ids": []}.
        EmpfehlungenParam param = new EmpfehlungenParam(ids);
        // The url is BASE_LIVE followed directly by ENTRIES_MEHR; no separator is added here.
        new MehrEntriesLoading(context, callback, UrlConfig.BASE_LIVE + UrlConfig.ENTRIES_MEHR, param).loadJsonFromAPI();
    }
}
