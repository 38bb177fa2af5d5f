/*
 * Loads the next page of products for the list fragment, keyed by the fragment's before() value.
 * It then appends the page to the shown list, stores it in the local database and refreshes the
 * list view.
 */
package com.solvolor.ui.banshouli;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Product;

import java.util.List;

class ListLoadTask implements BaseFragment.FragmentLoader {
	final BanshouliFragment listFragment;

	ListLoadTask(BanshouliFragment listFragment) {
		this.listFragment = listFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			List<Product> orders = (List<Product>) result.result;
			// An empty page adds nothing and skips onLoadMoreComplete.
			if (orders != null && orders.size() > 0) {
				listFragment.orderList.addAll(orders);
				listFragment.dbHelper.insertAll(orders);
				listFragment.adapter.notifyDataSetChanged();
				listFragment.listView.onLoadMoreComplete();
			}

			// A short page ends paging: with a count of 10, a page of 7 items or a failed load
			// disables pull-up.
			if (orders == null || orders.size() < listFragment.count) {
				listFragment.listView.setPullUpEnabled(false);
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		List<Product> orders = ApiClient.getInstance()
				.getProducts(listFragment.before());

		BaseFragment.FragmentResult result = listFragment.new FragmentResult();
		if (orders != null) {
			result.result = orders;
			result.success = true;
		} else if (!listFragment.orderList.isEmpty()) {
			result.success = true;
		}

		return result;
	}
}
