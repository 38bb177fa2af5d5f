/*
 * Flips every row of the sightseeing type list between all checked and all unchecked when the
 * select button is clicked. It keeps LeisureCategoryAdapter's static checked states,
 * selectedNames, selectedCount and the button label in step. selectAllFlag holds the next action:
 * true checks every row and rebuilds the names from spotList, false clears them.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;

import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureCategoryAdapter;

class SelectAllTypeClickListener implements View.OnClickListener {

	final SightseeingTypeFragment typeFragment;
	
	SelectAllTypeClickListener(SightseeingTypeFragment typefragment){
		this.typeFragment = typefragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_btn:
			if (typeFragment.selectAllFlag) {
				typeFragment.selectedNames.clear();
				for (int i = 0; i < typeFragment.spotList.size(); i++) {
					LeisureCategoryAdapter.getCheckedStates().put(i, true);
					typeFragment.selectedNames.add(typeFragment.spotList
							.get(i).getName());
				}
				typeFragment.selectedCount = typeFragment.spotList.size();
				typeFragment.selectAllButton
						.setText(R.string.all_not_select);
				typeFragment.dataChanged();
				typeFragment.selectAllFlag = false;
			} else {
				for (int i = 0; i < typeFragment.spotList.size(); i++) {
					// Only checked rows are cleared, so selectedCount drops once for each checked
					// row and names of unchecked rows are not removed again.
					if (LeisureCategoryAdapter.getCheckedStates().get(i)) {
						LeisureCategoryAdapter.getCheckedStates().put(i,
								false);
						typeFragment.selectedCount--;
						typeFragment.selectedNames
								.remove(typeFragment.spotList.get(i).getName());
					}
				}
				typeFragment.selectAllButton
						.setText(R.string.all_select_btn);
				typeFragment.dataChanged();
				typeFragment.selectAllFlag = true;
			}

			break;
		default:
			break;
		}
	}
}
