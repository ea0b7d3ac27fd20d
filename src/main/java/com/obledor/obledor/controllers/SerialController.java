/*
 * Loads serial data for one observer given at construction.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Observer;

public class SerialController<T extends Observer> extends BaseController {

    private T fragment;

    public SerialController(@NonNull Context context, @NonNull T fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void refresh(String url) {
        persistence.deleteObservers();
        persistence.addObserver(fragment);
        // The argument order here is context first, then url.
        persistence.refreshSerial(context, url);
    }
}
