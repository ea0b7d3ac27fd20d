/*
 * Holds an ordered list of fragments with optional titles for a view pager, and gives each
 * fragment its own id so the pager can tell replaced pages apart. getItemPosition reports
 * POSITION_NONE for fragments no longer in the list, so notifyDataSetChanged drops removed pages.
 * instantiateItem keeps the list pointing at the fragment the manager actually returns.
 */
package com.obledor.obledor.views.adapters.pagers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SendereiheAdapterPager extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();
    private final List<Long> mFragmentIds = new ArrayList<>();
    private long mNextId = 0;
    private FragmentManager fragmentManager;

    public SendereiheAdapterPager(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        // Ids only grow until cleanFragment resets the counter: adding three fragments gives ids
        // 0, 1 and 2, and removing position 1 leaves ids 0 and 2.
        mFragmentIds.add(mNextId++);
        if (title != null)
            mFragmentTitles.add(title);
    }

    /**
     * Titles survive this call; cleanTitle clears them separately.
     */
    public void cleanFragment() {
        mFragments.clear();
        mFragmentIds.clear();
        mNextId = 0;
    }

    public void removeFragment(int position) {
        Fragment fragment = this.mFragments.remove(position);
        this.mFragmentIds.remove(position);
        this.mFragmentTitles.remove(position);
        this.notifyDataSetChanged();
    }

    public void cleanTitle() {
        mFragmentTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return mFragmentIds.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment that is still listed reports its current index, which lets the pager move it
        // rather than recreate it.
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The manager may hand back a fragment it already holds instead of the listed one; storing
        // that fragment keeps the indexOf lookup in getItemPosition matching.
        Object ret = super.instantiateItem(container, position);
        if (ret instanceof Fragment) {
            mFragments.set(position, (Fragment) ret);
        }
        return ret;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            return mFragmentTitles.isEmpty() ? "" : mFragmentTitles.get(position);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }
}
