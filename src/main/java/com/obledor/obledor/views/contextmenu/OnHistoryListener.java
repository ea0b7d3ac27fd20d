/*
 * Callbacks reporting a single entry to delete or a new list of entries.
 */
package com.obledor.obledor.views.contextmenu;

import com.obledor.obledor.objs.Entry;

import java.util.List;

public interface OnHistoryListener {

    public void onDelete(Entry entry);
    public void onUpdate(List<Entry> list);
}
