/*
 * Loads sightseeing types from the API in loadInBackground. In onLoadFinished it replaces
 * spotList, stores each type through typeStore, points the adapter at spotList, resets the checks
 * and updates the select-all button.
 */
package com.solvolor.ui.sightseeing;

import com.solvolor.model.SightseeingType;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;

import java.util.ArrayList;

class SightseeingTypeLoader implements BaseFragment.FragmentLoader {
	
	final SightseeingTypeFragment typeFragment;
	
	SightseeingTypeLoader(SightseeingTypeFragment typefragment){
		this.typeFragment = typefragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult loadResult) {
		if (loadResult != null) {
			// The cast holds because loadInBackground stores only an ArrayList of SightseeingType
			// or null.
			ArrayList<SightseeingType> spotTypes = (ArrayList<SightseeingType>) loadResult.result;
			// A null list leaves spotList, the adapter and the button as they were.
			if (spotTypes != null) {
				typeFragment.spotList.clear();
				typeFragment.spotList.addAll(spotTypes);
				for (SightseeingType t : spotTypes) {
					typeFragment.typeStore.insertSightType(t);
				}
				typeFragment.typeAdapter.categories = typeFragment.spotList;
				typeFragment.typeAdapter.initChecked();
				typeFragment.typeAdapter.notifyDataSetChanged();
				typeFragment.updateSelectAllButton();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		ArrayList<SightseeingType> spotTypes = ApiClient.getInstance()
				.getSightTypes();
		BaseFragment.FragmentResult result = typeFragment.new FragmentResult();
		result.result = spotTypes;
		if (spotTypes != null) {
			result.success = true;
		} else if (!typeFragment.spotList.isEmpty()) {
			result.success = true;
		}
		return result;
	}
}
