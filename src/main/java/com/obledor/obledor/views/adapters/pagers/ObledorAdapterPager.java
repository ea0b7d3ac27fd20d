package com.obledor.obledor.views.adapters.pagers;

import android.support.v4.app.FragmentManager;

/**
 * The pager of the main screens (start, videos, Mein Erste, gallery). Their pages are rebuilt on
 * every refresh, which TeaserDetailAdapterPager already handles.
 */
public class ObledorAdapterPager extends TeaserDetailAdapterPager {

    public ObledorAdapterPager(FragmentManager fm) {
        super(fm);
    }
}
