/*
 * A loader for NoticeFragment that sleeps for one second and then marks the result successful; the
 * notices themselves come from the local store, and onLoadFinished is empty.
 */
package com.solvolor.ui.notice;

import com.solvolor.base.activity.BaseFragment;

class NoticeLoadTask implements BaseFragment.FragmentLoader {
	final NoticeFragment fragment;
	NoticeLoadTask(NoticeFragment fragment) {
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
