/*
 * Holds one block of search results: the hit count, 0 until set, and the entries found, whose list
 * is created empty on first read if none was set.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Ergebnisblock der Suche: Anzahl der Treffer und die gefundenen Einträge.
 */
public class SucheEntry implements Serializable {

    /**
     * Stored apart from the list; nothing here ties it to getEntries().size(), so the two can
     * differ.
     */
    private int resultCount = 0;
    private List<Entry> entries;

    public SucheEntry() {
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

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
        return "SucheEntry{" +
                "resultCount=" + resultCount +
                ", entries=" + entries +
                '}';
    }
}
