package com.solvolor.ui.festival;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Festival;

class FestivalDataLoader implements BaseFragment.FragmentLoader {
	final FestivalInfoFragment fragment;

	FestivalDataLoader(FestivalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			fragment.festival = (Festival) result.result;
			if (fragment.festival != null) {
				fragment.bindFestival(fragment.festival);
				fragment.pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		fragment.festival = ApiClient.getInstance().getActivityDetail(fragment.id);
		BaseFragment.FragmentResult result = fragment.new FragmentResult();
		if (fragment.festival != null) {
			result.result = fragment.festival;
			result.success = true;
		}
		return result;
	}
}
