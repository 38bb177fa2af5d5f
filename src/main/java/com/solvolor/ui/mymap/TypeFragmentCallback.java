/*
 * Loader for the type fragment whose background step does no work and just returns a
 * FragmentResult flagged as both result and success; the finish callback ignores it.
 */
package com.solvolor.ui.mymap;

import com.solvolor.base.activity.BaseFragment;

class TypeFragmentCallback implements BaseFragment.FragmentLoader {
	
	final MyMapTypeFragment fragment;

	TypeFragmentCallback(MyMapTypeFragment fragment) {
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
