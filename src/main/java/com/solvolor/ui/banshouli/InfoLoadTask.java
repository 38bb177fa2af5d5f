/*
 * Loads one product's details by the info fragment's id in the background. On finish it stores the
 * product on the fragment, binds it to the views and refreshes the photo pager adapter.
 */
package com.solvolor.ui.banshouli;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Product;

class InfoLoadTask implements BaseFragment.FragmentLoader {
	final BanshouliInfoFragment infoFragment;

	InfoLoadTask(BanshouliInfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			Product loaded = (Product) result.result;
			// A failed load leaves the previously shown product in place rather than clearing it.
			if (loaded != null) {
				infoFragment.banshouli = loaded;
				infoFragment.bindData(infoFragment.banshouli);

				infoFragment.pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... objects) {
		Product banshouli = ApiClient.getInstance().getProductDetail(
				infoFragment.id);

		BaseFragment.FragmentResult result = infoFragment.new FragmentResult();
		// If no product is returned, success keeps its default value and result stays unset.
		if (banshouli != null) {
			result.result = banshouli;
			result.success = true;
		}

		return result;
	}
}
