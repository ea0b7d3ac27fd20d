/*
 * ButterKnife view binding for ProgrammDateFragment. The constructor looks up four required views
 * in the given root and assigns them to the fragment's fields. unbind clears those fields and the
 * stored target, so calling it a second time throws.
 */
package com.obledor.obledor.views.fragments.programm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ProgrammDateFragment_ViewBinding implements Unbinder {
    private ProgrammDateFragment target;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType, which also checks the view type; the
     * quoted field name is the label used in its error message.
     */
    @UiThread
    public ProgrammDateFragment_ViewBinding(ProgrammDateFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.programm_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.programm_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.das_text_no_data, "field 'noDataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of running again.
        ProgrammDateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.progressBar = null;
        target.noDataTv = null;
    }
}
