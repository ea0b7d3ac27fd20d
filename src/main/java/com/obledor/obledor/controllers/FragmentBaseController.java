package com.obledor.obledor.controllers;

import android.content.Context;

import com.obledor.obledor.v2.ui.BaseFragment;

import java.util.Observer;

/**
 * type of BaseController that only runs on Fragments
 */
public abstract class FragmentBaseController<T extends Observer> extends BaseController {
    private BaseFragment fragment;

    /**
     * FragmentBaseController constructor
     *
     * @param context  context to use
     * @param fragment fragment to use
     */
    public FragmentBaseController(Context context, BaseFragment fragment) {
        // Only stores the context and fragment. No loading starts here.
        super(context);
        this.fragment = fragment;
    }
}
