package com.obledor.obledor.cast.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obledor.obledor.R;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

/**
 * Falls back to a hidden mini controller view if the base fragment fails to create its view.
 */
public class CastMiniControllerFragment extends MiniControllerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView;
        try {
            // The base fragment can throw NullPointerException while creating its view. Catching
            // it lets the host layout still inflate.
            rootView = super.onCreateView(inflater, container, bundle);
        } catch (NullPointerException e) {
            rootView = inflater.inflate(R.layout.cast_mini_controller, container, false);
            // The fallback view stays hidden, so no controller is shown without a working base
            // view.
            rootView.setVisibility(View.GONE);
        }
        return rootView;
    }
}
