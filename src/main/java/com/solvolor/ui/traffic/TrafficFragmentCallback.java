/*
 * Loader for the traffic menu that loads nothing. loadInBackground builds a result on the
 * fragment's inner FragmentResult class and marks result and success true; onLoadFinished does
 * nothing.
 */
package com.solvolor.ui.traffic;

import com.solvolor.base.activity.BaseFragment;

/**
 * 交通页面回调
 */
class TrafficFragmentCallback implements BaseFragment.FragmentLoader {
	final TrafficFragment fragment;
	TrafficFragmentCallback(TrafficFragment _fragment){
		fragment = _fragment;
	}
	
	@Override
	public void onLoadFinished(BaseFragment.FragmentResult res) {
		
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		BaseFragment.FragmentResult res = fragment.new FragmentResult(); // 请求结果
		res.result = true;
		res.success = true;
		return res;
	}

}
