/*
 * Loads category teaser data and notifies one observer given at construction.
 */
package com.obledor.obledor.controllers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.util.Observer;

import org.json.JSONException;

/**
 * T only has to be an Observer, so any screen type implementing it can receive the teaser results.
 */
public class KategorienTeaserController<T extends Observer> extends BaseController {

                private T fragment;

                public KategorienTeaserController(@NonNull Context context, @NonNull T fragment) {
                                super(context);
                                this.fragment = fragment;
                }

                @Override
                public void refresh(String url) {
                                // The url is passed on without a null check, unlike in
                                // KategorienController.
                                persistence.deleteObservers();
                                persistence.addObserver(fragment);
                                try {
                                                persistence.loadKategorienTeaser(url, context);
                                } catch (IOException | JSONException e) {
                                                // The exception is logged with its details.
                                                // refresh then returns normally.
                                                Log.e(getClass().getName(), "refreshing url " + url, e);
                                }
                }
}
