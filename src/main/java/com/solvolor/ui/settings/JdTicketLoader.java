/*
 * Loader for the jd ticket fragment. After sleeping one second it reports success with the given
 * start offset, and its finish callback does nothing.
 */
package com.solvolor.ui.settings;

import com.solvolor.base.activity.BaseFragment;

class JdTicketLoader implements BaseFragment.FragmentLoader {
	final UserTicketsIdJdFragment jdFragment;

	JdTicketLoader(UserTicketsIdJdFragment fragment) {
		this.jdFragment = fragment;
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		// An empty params array, or a first element that is not an Integer, throws here.
		int start = (Integer) params[0];
		BaseFragment.FragmentResult res = jdFragment.new FragmentResult();
		try {
			Thread.sleep(1000);
			res.result = true;
			res.offset = start;
			res.success = true;
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult data) {
		
	}
}
