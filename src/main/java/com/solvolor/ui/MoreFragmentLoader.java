/*
 * Loader for MoreFragment that fetches the latest AppVersion from ApiClient in the background and
 * stores it in moreFragment.versionInfo when loading finishes. success is set to true whatever
 * getLatestVersion returns, so a null version is stored as null.
 */
package com.solvolor.ui;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.AppVersion;

class MoreFragmentLoader implements BaseFragment.FragmentLoader {
	final MoreFragment moreFragment;
	MoreFragmentLoader(MoreFragment moreFragment) {
		this.moreFragment=moreFragment;
	}
	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		BaseFragment.FragmentResult localFragmentResult = moreFragment.new FragmentResult();
		AppVersion localAppVersion = ApiClient.getInstance().getLatestVersion();
		localFragmentResult.result = localAppVersion;
		localFragmentResult.success = true;

		return localFragmentResult;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
		if (fragmentResult != null) {
			moreFragment.versionInfo = (AppVersion) fragmentResult.result;
		}
	}
}
