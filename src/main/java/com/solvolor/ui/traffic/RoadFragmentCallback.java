/*
 * Loader for the road page that loads nothing: loadInBackground hands back a result with result
 * and success set to true, and onLoadFinished leaves it unused.
 */
package com.solvolor.ui.traffic;

import com.solvolor.base.activity.BaseFragment;

class RoadFragmentCallback implements BaseFragment.FragmentLoader{
	final TrafficRoadFragment fragment;
	RoadFragmentCallback(TrafficRoadFragment _fragment){
		fragment = _fragment;
	}
	
	@Override
	public void onLoadFinished(BaseFragment.FragmentResult res) {

	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		BaseFragment.FragmentResult res = fragment.new FragmentResult();
		res.result=true;
		res.success=true;
		return res;
	}
	
}
