/*
 * Loader for the gallery fragment that fetches nothing: loadInBackground returns result true and
 * success true, and onLoadFinished ignores it.
 */
package com.solvolor.ui.line;

import com.solvolor.base.activity.BaseFragment;

class GalleryTaskCallback implements BaseFragment.FragmentLoader {
	final LineInfoGalleryFragment fragment;

	GalleryTaskCallback(LineInfoGalleryFragment fragment) {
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
