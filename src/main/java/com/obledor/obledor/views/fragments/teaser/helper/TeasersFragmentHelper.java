/*
 * Fills a recycler view with a start-teaser adapter built from an EntryBO's entries. When the
 * ADController reports its flag as set, entries whose long headline contains the AD marker are
 * dropped first; otherwise the list is passed through unchanged. Each adapter gets the context,
 * listener and tracker given to the constructor.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.obledor.obledor.controllers.ADController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.views.adapters.recycler.start.StartTeaserAdapter;
import com.obledor.obledor.views.listeners.TeaserListener;

import java.util.ArrayList;
import java.util.List;

public class TeasersFragmentHelper {

    private Context context;
    private ADController adController;
    private TeaserListener listener;
    /**
     * This substring is searched case-sensitively in each long headline.
     */
    private static final String AD = "fassung";
    private Tracker tracker;

    public TeasersFragmentHelper(Context context, TeaserListener listener, Tracker tracker) {
        this.context = context;
        this.listener = listener;
        this.adController = new ADController(context);
        this.tracker = tracker;
    }

    public void setup(EntryBO entryBO, RecyclerView recyclerView) {
        List<Entry> entries = entryBO.getEntries();

        if (adController.getAD()) {
            List<Entry> filterList = new ArrayList<>();

            // A null entry or headline throws, and the exception is logged while the entries kept
            // so far are still shown. For example, [A, B with a null headline, C] shows only A,
            // and a null entries list shows nothing.
            try {
                for (Entry entry : entries) {
                    if (!entry.getTeaserHeadlineLong().contains(AD))
                        filterList.add(entry);
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                Log.e(getClass().getName(), e.getMessage());
            }

            setupAdapter(filterList, recyclerView);
        } else {
            setupAdapter(entries, recyclerView);
        }
    }

    /**
     * The adapter is built even when recyclerView is null; it is just not attached to anything.
     */
    private void setupAdapter(List<Entry> entries, RecyclerView recyclerView) {
        StartTeaserAdapter startAdapter = new StartTeaserAdapter(entries, context, listener, tracker);
        if (recyclerView != null)
            recyclerView.setAdapter(startAdapter);
    }
}
