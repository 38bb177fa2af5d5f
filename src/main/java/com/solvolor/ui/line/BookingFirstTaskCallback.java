/*
 * Loader for the first booking fragment that does no work: loadInBackground returns a result with
 * result true and success true, and onLoadFinished ignores it.
 */
package com.solvolor.ui.line;

import com.solvolor.base.activity.BaseFragment;

class BookingFirstTaskCallback implements BaseFragment.FragmentLoader {
	final LineBookingFirstFragment fragment;

	BookingFirstTaskCallback(LineBookingFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		BaseFragment.FragmentResult result = fragment.new FragmentResult();
		result.result = true;
		result.success = true;
		return result;
	}
}
