/*
 * Activity that hosts a single fragment of type T in its container.
 */
package com.obledor.obledor.v2.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obledor.obledor.R;

public abstract class FragmentHostActivity<T extends Fragment> extends BaseActivity {

	private static final String FRAGMENT = "fragment";

	private T fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_fragment);

		// On first creation the fragment is made and added under a tag. After recreation the
		// fragment manager has already restored it, so it is looked up by that tag instead of
		// adding a duplicate.
		if (savedInstanceState == null) {
			fragment = createFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, FRAGMENT).commit();
		} else {
			fragment = (T) getSupportFragmentManager().findFragmentByTag(FRAGMENT);
		}
	}

	public abstract T createFragment();

	public T getFragment() {
		return fragment;
	}
}
