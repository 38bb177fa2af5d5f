/*
 * Loader for AboutUsFragment that does no background work: loadInBackground always returns a
 * result with result and success set to true, and onLoadFinished does nothing.
 */
package com.solvolor.ui;

import com.solvolor.base.activity.BaseFragment;

class AboutUsLoader implements BaseFragment.FragmentLoader {
	final AboutUsFragment aboutUs;
	AboutUsLoader(AboutUsFragment aboutUs) {
		this.aboutUs=aboutUs;
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		BaseFragment.FragmentResult localFragmentResult = aboutUs.new FragmentResult();
		localFragmentResult.result = true;
		localFragmentResult.success = true;
		return localFragmentResult;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
	
	}

}
