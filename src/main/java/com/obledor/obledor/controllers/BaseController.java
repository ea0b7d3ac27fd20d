package com.obledor.obledor.controllers;

import android.content.Context;

import com.obledor.obledor.objs.ObledorPersistence;

/**
 * abstract Controller
 */

public abstract class BaseController {
    protected Context context;
    /**
     * Each controller starts with its own persistence. setPersistence replaces it, and observers
     * registered on the old object stay with the old object.
     */
    protected ObledorPersistence persistence = new ObledorPersistence();

    /**
     * BaseController constructor
     *
     * @param context context to use
     */
    public BaseController(Context context) {
        this.context = context;
    }

    public ObledorPersistence getPersistence() {
        return persistence;
    }

    /**
     * Sets ObledorPersistence object
     *
     * @param persistence Persistence to set
     */
    public void setPersistence(ObledorPersistence persistence) {
        this.persistence = persistence;
    }

    /**
     * refreshes controller/models with given url
     *
     * @param url url to access the data
     */
    public abstract void refresh(String url);
}
