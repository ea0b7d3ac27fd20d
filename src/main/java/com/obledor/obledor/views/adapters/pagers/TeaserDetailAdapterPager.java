/*
 * Feeds a state-saving pager a list of fragments with optional titles. getItemPosition always
 * answers POSITION_NONE, so every notifyDataSetChanged rebuilds all pages. saveState returns an
 * empty Bundle, so no pager state is carried over. instantiateItem records the fragment the
 * superclass returns at each position.
 */
package com.obledor.obledor.views.adapters.pagers;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TeaserDetailAdapterPager extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();

    public TeaserDetailAdapterPager(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        if (title != null)
            mFragmentTitles.add(title);
    }

    public void cleanFragment() {
        mFragments.clear();
    }

    /**
     * Neither this method nor cleanFragment notifies the pager; the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void removeFragment(int position) {
        mFragments.remove(position);
        mFragmentTitles.remove(position);
    }

    public void cleanTitle() {
        mFragmentTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        // The superclass may return a fragment restored by the manager; storing it keeps getItem
        // and the list on the live instance.
        mFragments.set(position, createdFragment);
        return createdFragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            return mFragmentTitles.isEmpty() ? "" : mFragmentTitles.get(position);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    public Parcelable saveState() {
        // An empty Bundle takes the place of the superclass state, so restoreState has no saved
        // fragment states to bring back.
        return new Bundle();
    }

    @Override
    public void notifyDataSetChanged() {
        Log.d(getClass().getSimpleName(), "notifyDataSetChanged()");
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
