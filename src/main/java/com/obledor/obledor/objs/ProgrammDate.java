/*
 * ProgrammDate groups ProgrammTime slots, each holding ProgrammEntry items, under a title and id,
 * and answers questions about which entry is live. getEntries flattens all slots into one list in
 * slot order. getEntryLive, getLivePosition, getEntryNext and progress each rebuild that list and
 * scan it for entries flagged live, so their results follow the current isLive flags. getEntryLive
 * writes livePosition and entryLive as side effects, which getLivePosition reads right after
 * calling it. Loading from the API is handed to ProgrammDateLoading with the given callback.
 */
package com.obledor.obledor.objs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.loadings.ProgrammDateLoading;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgrammDate implements Serializable
{
    private String id;
    private String title;
    private List<ProgrammTime> programmDateTimes;
    /**
     * Stays -1 until getEntryLive finds a live entry. It and entryLive are cleared on each call,
     * so a later call with no live entry reports none.
     */
    private int livePosition = -1;
    private ProgrammEntry entryLive;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    //--------------------------------------------------------------------------------- programmDate
    public List<ProgrammTime> getProgrammDateTimes() {
        // Creates and stores the list on first read; getEntries reads the field directly instead,
        // so a never-set list still yields null there.
        if (programmDateTimes == null)
            programmDateTimes = new ArrayList<>();
        return programmDateTimes;
    }

    public void setProgrammDateTimes(List<ProgrammTime> programmDateTimes) {
        this.programmDateTimes = programmDateTimes;
    }

    //--------------------------------------------------------------------------------------- title
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ProgrammDate{" +
                "id='" + id + '\'' +
                ", programmDateTimes=" + programmDateTimes +
                '}';
    }

    //------------------------------------------------------------------------------------ programm

    public void loadJsonFromAPI(@NonNull String url, @NonNull Context context,
                                @NonNull CallbackLoadingListener<ProgrammDate> callback) {
        ProgrammDateLoading dateLoading = new ProgrammDateLoading(context, callback, url);
        dateLoading.loadJsonFromAPI();
    }

    /**
     * Returns -1 when the list is unset; getEntries only calls it after its own null check, so
     * there it is the real size.
     */
    private int sizeTime() {
        return programmDateTimes != null ? programmDateTimes.size() : -1;
    }

    //----------------------------------------------------------------------------------- ProgrammEntry
    public List<ProgrammEntry> getEntries() {
        // Both an unset and an empty slot list give null, not an empty list, so callers must check
        // for null.
        if (programmDateTimes == null)
            return null;
        int sizeTime = sizeTime();
        if (programmDateTimes.isEmpty())
            return null;
        List<ProgrammEntry> entries = new ArrayList<>();
        for (int i = 0; i < sizeTime; i++) {
            ProgrammTime time = programmDateTimes.get(i);
            // Entries keep slot order and their order within each slot; slots [A,B] and [C] give
            // [A,B,C], and positions from getEntryLive index into this combined list.
            entries.addAll(time.getProgramms());
        }
        return entries;
    }

    public ProgrammEntry getEntryLive() {
        livePosition = -1;
        entryLive = null;
        List<ProgrammEntry> list = getEntries();
        if (list == null) return null;
        if (list.isEmpty()) return null;

        int sizeLive = list.size();
        // If several entries are flagged live, the last one wins; with [A, B(live), C(live)] the
        // result is C and livePosition is 2.
        for (int i = 0; i < sizeLive; i++) {
            ProgrammEntry entry = list.get(i);
            if (entry.isLive()) {
                livePosition = i;
                entryLive = entry;
            }
        }
        return entryLive;
    }

    public int getLivePosition() {
        // Called for its side effect of refreshing livePosition; the result is -1 when no entry is
        // live or there are no entries.
        getEntryLive();
        return livePosition;
    }

    public ProgrammEntry getEntryNext() {
        List<ProgrammEntry> list = getEntries();
        if (list == null) return null;
        if (list.isEmpty()) return null;

        int pos = -1;
        int sizeLive = list.size();
        // pos ends one past the last live entry, matching the entry getEntryLive picks.
        for (int i = 0; i < sizeLive; i++) {
            ProgrammEntry entry = list.get(i);
            if (entry.isLive())
                pos = i + 1;
        }

        // No live entry leaves pos at -1; a live last entry puts pos at the size, e.g. 3 for [A,
        // B, C(live)]; both give null. For [A, B(live), C] pos is 2 and C is returned.
        if (pos < 0) return null;
        if (pos >= sizeLive) return null;

        return list.get(pos);
    }

    public int progress() {
        ProgrammEntry entryLive = getEntryLive();
        // Returns 0 whenever there is no live entry or no entry after it, so a live entry at the
        // end of the list reports 0; otherwise DateUtils.progressTime receives the reference dates
        // of the live entry and the one after it, in that order.
        if (entryLive == null) return 0;
        ProgrammEntry next = getEntryNext();
        if (next == null) return 0;
        return DateUtils.progressTime(entryLive.getReferenceDate(), next.getReferenceDate());
    }
}
