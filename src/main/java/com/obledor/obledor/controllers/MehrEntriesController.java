/*
 * Loads "more entries" data for one observer given at construction.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Observer;

public class MehrEntriesController<T extends Observer> extends BaseController {

   private T fragment;

    public MehrEntriesController(@NonNull Context context, @NonNull T fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void refresh(String url) {
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        // The url argument is ignored; only the context is passed on.
        persistence.refreshMehrEntries(context);
    }
}
