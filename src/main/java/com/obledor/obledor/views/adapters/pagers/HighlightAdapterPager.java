package com.obledor.obledor.views.adapters.pagers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The tablet highlight slider on the start page: one untitled page per given fragment.
 */
public class HighlightAdapterPager extends TeaserDetailAdapterPager {

    public HighlightAdapterPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        for (Fragment fragment : fragments) {
            addFragment(fragment, null);
        }
    }
}
