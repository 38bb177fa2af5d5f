/*
 * A background loader for NoticeInfoFragment that does no real loading: it waits one second and
 * reports success, and its finish callback does nothing.
 */
package com.solvolor.ui.notice;

import com.solvolor.base.activity.BaseFragment;

class NoticeInfoLoadTask implements BaseFragment.FragmentLoader {
	final NoticeInfoFragment fragment;
	NoticeInfoLoadTask(NoticeInfoFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		BaseFragment.FragmentResult result = fragment.new FragmentResult();
		try {
			// Short pause before reporting the load as successful
			Thread.sleep(1000);
			result.result = true;
			result.success = true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return result;
	}
}
