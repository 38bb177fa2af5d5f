/*
 * Loader for the introduction page that only waits one second before reporting success. Its finish
 * callback does nothing.
 */
package com.solvolor.ui.banshouli;

import com.solvolor.base.activity.BaseFragment;

class IntroductionLoadTask implements BaseFragment.FragmentLoader {
	final BanshouliIntroductionFragment introFragment;

	IntroductionLoadTask(BanshouliIntroductionFragment introFragment) {
		this.introFragment = introFragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... objects) {
		BaseFragment.FragmentResult result = introFragment.new FragmentResult();
		try {
			// If the sleep is interrupted, result and success stay unset, but the result is still
			// returned.
			Thread.sleep(1000);
			result.result = true;
			result.success = true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return result;
	}
}
