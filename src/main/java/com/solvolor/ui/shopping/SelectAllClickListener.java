/*
 * Toggles every row of the shop type list between all checked and all unchecked when the select
 * button is clicked. It keeps LeisureTypeAdapter's static checked states, the fragment's typeList,
 * selectedCount and the button label in step. allSelected holds the next action: true checks every
 * row and rebuilds typeList from items, false clears them.
 */
package com.solvolor.ui.shopping;

import android.view.View;

import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureTypeAdapter;

class SelectAllClickListener implements View.OnClickListener {

	final ShoppingTypeFragment shoppingFragment;
	
	SelectAllClickListener(ShoppingTypeFragment shoppingfragment){
		this.shoppingFragment = shoppingfragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_btn:
			if (shoppingFragment.allSelected) {
				shoppingFragment.typeList.clear();
				for (int i = 0; i < shoppingFragment.items.size(); i++) {
					LeisureTypeAdapter.getCheckedStates().put(i, true);
					shoppingFragment.typeList.add(shoppingFragment.items.get(i)
							.getName());
				}
				shoppingFragment.selectedCount = shoppingFragment.items.size();
				shoppingFragment.selectButton.setText(R.string.all_not_select);
				shoppingFragment.dataChanged();
				shoppingFragment.allSelected = false;
			} else {
				for (int i = 0; i < shoppingFragment.items.size(); i++) {
					// Only rows that are currently checked are cleared, so selectedCount drops
					// once for each checked row and the names of unchecked rows are not removed
					// again.
					if (LeisureTypeAdapter.getCheckedStates().get(i)) {
						LeisureTypeAdapter.getCheckedStates().put(i, false);
						shoppingFragment.selectedCount--;
						shoppingFragment.typeList
								.remove(shoppingFragment.items.get(i).getName());
					}
				}
				shoppingFragment.selectButton.setText(R.string.all_select_btn);
				shoppingFragment.dataChanged();
				shoppingFragment.allSelected = true;
			}
			break;
		default:
			break;
		}
	}
}
