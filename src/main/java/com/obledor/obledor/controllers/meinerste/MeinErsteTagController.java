/*
 * Gives the tag screen read, save and delete access to tags through a MeinErsteTagHandler, and
 * acts as the Observable the fragment subscribes to. refresh resets the subscription to just the
 * fragment.
 */
package com.obledor.obledor.controllers.meinerste;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.obledor.obledor.daos.databases.meinerste.tag.MeinErsteTagHandler;

import java.util.ArrayList;
import java.util.Observer;

public class MeinErsteTagController<T extends Observer> extends MeinErsteBaseController<T> {

    private MeinErsteTagHandler handler;
    private ArrayList<String> tagsUpdate ;

    public MeinErsteTagController(Context context, T fragment) {
        super(context, fragment);
        this.handler = new MeinErsteTagHandler(context);
    }

    public void refresh() {
        deleteObservers();
        // A null fragment leaves the controller with no observers at all.
        if(fragment != null) {
            addObserver(fragment);
        }
    }

    public void saveHistory(String search) {
        handler.saveTag(search);
    }

    public ArrayList<String> getTags() {
        try {
            return handler.getTags();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
       // On an SQLite error the trace is printed and null is returned, so callers must handle null
       // as well as an empty list.
       return null;
    }

    public boolean deleteTag(String tag) {
        return handler.deleteTag(tag);
    }
}
