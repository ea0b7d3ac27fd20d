/*
 * Supplies the cast route controller dialog as a fragment with one option: whether clicks on the
 * dialog's title area and artwork stay active. newInstance stores that flag in the fragment
 * arguments, onCreate reads it back into a field, and onCreateControllerDialog passes it to
 * CustomMediaRouteControllerDialog.
 */
package com.obledor.obledor.cast.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.app.MediaRouteControllerDialogFragment;

public class CastControllerDialogFragment extends MediaRouteControllerDialogFragment {

    /**
     * Key under which newInstance writes the flag and onCreate reads it back.
     */
    public static final String ARG_ALLOW_CLICK = "allow_click";

    private boolean allowClick;

    public static CastControllerDialogFragment newInstance(boolean allowClick) {
        CastControllerDialogFragment fragment = new CastControllerDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_ALLOW_CLICK, allowClick);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments keeps clicks allowed instead of taking the false
        // that a missing Bundle key would give.
        if (getArguments() != null) {
            allowClick = getArguments().getBoolean(ARG_ALLOW_CLICK);
        } else {
            allowClick = true;
        }
    }

    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        // DialogFragment runs onCreate before it builds the dialog, so allowClick is already set
        // here.
        return new CustomMediaRouteControllerDialog(allowClick, context, 0);
    }
}
