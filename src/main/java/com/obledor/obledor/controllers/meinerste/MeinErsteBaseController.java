/*
 * Base for MeinErste controllers: an Observable that holds a context and the observer, the
 * fragment, that subclasses register to receive updates.
 */
package com.obledor.obledor.controllers.meinerste;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

public class MeinErsteBaseController<T extends Observer> extends Observable {

    protected Context context;
    protected T fragment;

    public MeinErsteBaseController(Context context, T callFrom) {
        this.context = context;
        this.fragment = callFrom;
    }
}
