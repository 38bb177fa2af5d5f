/*
 * Fetches the product types in the background. On finish it replaces the type fragment's items
 * with them, saves each type through the DAO and points the adapter at the refreshed list. It then
 * rebuilds the selection state and the select-all button.
 */
package com.solvolor.ui.banshouli;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.ProductType;

import java.util.ArrayList;

class TypeLoadTask implements BaseFragment.FragmentLoader {
	final BanshouliTypeFragment typeFragment;

	TypeLoadTask(BanshouliTypeFragment typeFragment) {
		this.typeFragment = typeFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			ArrayList<ProductType> types = (ArrayList<ProductType>) result.result;
			if (types != null) {
				// Clearing and refilling keeps the same list object, which the adapter is then
				// given.
				typeFragment.typeItems.clear();
				typeFragment.typeItems.addAll(types);

				for (ProductType pt : types) {
					typeFragment.typeDao.insertType(pt);
				}

				// The adapter receives the fragment's own list rather than a copy, so later
				// changes to typeItems show through it.
				typeFragment.adapter.leisureTypes = typeFragment.typeItems;
				typeFragment.adapter.initSelection();
				typeFragment.adapter.notifyDataSetChanged();
				typeFragment.updateSelectAllButton();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		ArrayList<ProductType> types = ApiClient.getInstance()
				.getBanshouliTypes();

		BaseFragment.FragmentResult result = typeFragment.new FragmentResult();
		if (types != null) {
			result.result = types;
			result.success = true;
		} else if (!typeFragment.typeItems.isEmpty()) {
			result.success = true;
		}

		return result;
	}
}
