/*
 * Fetches shop types from the API in loadInBackground, whose result is then handed to
 * onLoadFinished. onLoadFinished replaces the fragment's items, stores each type through
 * dataManager, refreshes the adapter and updates the select-all state.
 */
package com.solvolor.ui.shopping;

import com.solvolor.model.LeisureType;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;

import java.util.ArrayList;

class ShoppingTypeLoader implements BaseFragment.FragmentLoader {
	
	final ShoppingTypeFragment shoppingFragment;
	
	ShoppingTypeLoader(ShoppingTypeFragment shoppingfragment){
		this.shoppingFragment = shoppingfragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult loadResult) {
		if (loadResult != null) {
			// The cast holds because loadInBackground stores either an ArrayList of LeisureType
			// or null.
			ArrayList<LeisureType> shopTypeList = (ArrayList<LeisureType>) loadResult.result;
			// A null list leaves the current items, the adapter and the select-all state
			// untouched.
			if (shopTypeList != null) {
				shoppingFragment.items.clear();
				shoppingFragment.items.addAll(shopTypeList);
				for (LeisureType type : shopTypeList) {
					shoppingFragment.dataManager.insertShopType(type);
				}
				// The adapter is given the fragment's own list object, so later changes to items
				// are seen by the adapter too.
				shoppingFragment.adapter.items = shoppingFragment.items;
				shoppingFragment.adapter.initChecked();
				shoppingFragment.adapter.notifyDataSetChanged();
				
				shoppingFragment.updateSelectAllState();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		ArrayList<LeisureType> shopTypeList = ApiClient.getInstance().getShopTypes();
		BaseFragment.FragmentResult result = shoppingFragment.new FragmentResult();
		result.result = shopTypeList;
		if (shopTypeList != null) {
			result.success = true;
		} else if (!shoppingFragment.items.isEmpty()) {
			result.success = true;
		}
		return result;
	}
}
