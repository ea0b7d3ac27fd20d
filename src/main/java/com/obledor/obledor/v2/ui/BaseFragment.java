/*
 * Base for fragments. It inflates and binds the layout named by getLayoutResourcesId, and takes
 * the cast manager and tracker from the hosting BaseActivity once the view exists. On each resume
 * it reports a screen view, but only for fragments that are neither a tab nor a tab container.
 * onDestroyView unbinds the views and clears the cast menu for top-level fragments.
 */
package com.obledor.obledor.v2.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obledor.obledor.cast.CastActivityManager;
import com.obledor.obledor.v2.data.tracking.Tracker;

import java.util.List;

public abstract class BaseFragment extends Fragment {

	private CastActivityManager castActivityManager;
	private Tracker tracker;
	private Unbinder unbinder;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		Fragment parentFragment = getParentFragment();
		if (parentFragment != null) {
			Log.d("Fragment created:", parentFragment.toString());
		}

		super.onCreate(savedInstanceState);
		Log.d(getClass().getSimpleName(), "onCreate");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = null;

		int layoutResourcesId = getLayoutResourcesId();
		// Zero means no layout: the fragment then has no view and nothing is bound.
		if (layoutResourcesId != 0) {
			view = inflater.inflate(layoutResourcesId, container, false);

			Log.d(getClass().getSimpleName(), "onCreateView: binding butterknife...");
			unbinder = ButterKnife.bind(this, view);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The host must be a BaseActivity or the cast throws. The manager and tracker are set only
		// from here on, so they are null before the view is created.
		this.castActivityManager = ((BaseActivity) getActivity()).getCastActivityManager();
		this.tracker = ((BaseActivity) getActivity()).getTracker();
		this.unbinder = ButterKnife.bind(this, view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (unbinder != null) {
			unbinder.unbind();
		}

		if (getParentFragment() == null) {
			// don't reset menu if the fragment is a tab of a tabbed fragment
			castActivityManager.setMenu(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tabs and tab hosts are skipped so that a tabbed screen is not counted once for the host
		// and again for the visible tab. Such fragments can call trackScreen themselves.
		if (!(isTab() || hasTabs())) {
			trackScreen(getName());
		}
	}

	protected void trackScreen(@NonNull String screenName) {
		tracker.trackScreen(screenName);
	}

	public CastActivityManager getCastManager() {
		return castActivityManager;
	}

	public Tracker getTracker() {
		return tracker;
	}

	public abstract int getLayoutResourcesId();

	/**
	 * Default screen name sent to the tracker; override it to report a different name.
	 */
	public String getName() {
		return getClass().getSimpleName();
	}

	public boolean isTab() {
		return getParentFragment() != null;
	}

	public boolean hasTabs() {
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		// getFragments may return null, hence the check, and any child fragment counts as a tab.
		return fragments != null && fragments.size() > 0;
	}
}
