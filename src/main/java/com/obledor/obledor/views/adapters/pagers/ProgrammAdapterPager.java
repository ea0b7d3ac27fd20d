package com.obledor.obledor.views.adapters.pagers;

import android.support.v4.app.FragmentManager;

/**
 * The day pager of the TV programme; one page per date, rebuilt as TeaserDetailAdapterPager does.
 */
public class ProgrammAdapterPager extends TeaserDetailAdapterPager {

    public ProgrammAdapterPager(FragmentManager fm) {
        super(fm);
    }
}
