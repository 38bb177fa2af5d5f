/*
 * Fetches the festival detail for the fragment's id off the main thread. When a non-null Festival
 * comes back, it is stored on the fragment and bound into the views, and the pager is refreshed.
 */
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
			Festival loaded = (Festival) result.result;
			if (loaded != null) {
				fragment.festival = loaded;
				fragment.bindFestival(fragment.festival);
				fragment.pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		Festival festival = ApiClient.getInstance().getActivityDetail(fragment.id);
		// When the fetch yields null, the result goes back with no payload and success unset, and
		// onLoadFinished then skips binding.
		BaseFragment.FragmentResult result = fragment.new FragmentResult();
		if (festival != null) {
			result.result = festival;
			result.success = true;
		}
		return result;
	}
}
