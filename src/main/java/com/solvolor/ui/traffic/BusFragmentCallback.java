/*
 * Loader for the bus page that does no background work: loadInBackground returns a result marked
 * both result and success, and onLoadFinished ignores it.
 */
package com.solvolor.ui.traffic;

import com.solvolor.base.activity.BaseFragment;

class BusFragmentCallback implements BaseFragment.FragmentLoader{
	final TrafficBusFragment fragment;
	BusFragmentCallback(TrafficBusFragment _fragment){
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
