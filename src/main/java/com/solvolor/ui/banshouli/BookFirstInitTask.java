/*
 * Loader for the first booking page that does no real work. Its background step returns a result
 * already marked successful, and its finish callback does nothing.
 */
package com.solvolor.ui.banshouli;

import com.solvolor.base.activity.BaseFragment;

class BookFirstInitTask implements BaseFragment.FragmentLoader {

	final BanshouliBookFirstFragment bookFirstFragment;

	BookFirstInitTask(BanshouliBookFirstFragment bookFirstFragment) {
		this.bookFirstFragment = bookFirstFragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {

	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... objects) {
		// The result is created through the fragment instance because FragmentResult is an inner
		// class of the fragment.
		BaseFragment.FragmentResult result = bookFirstFragment.new FragmentResult();
		result.result = true;
		result.success = true;
		return result;
	}

}
