/*
 * Toggles between selecting and clearing every type on the type screen. It keeps the adapter's
 * shared selection map, the fragment's name list, the selected count and the button label in step.
 */
package com.solvolor.ui.banshouli;

import android.view.View;

import com.solvolor.ui.R;
import com.solvolor.ui.adapter.BanshouliTypeAdapter;

class TypeSelectAllClickListener implements View.OnClickListener {

	final BanshouliTypeFragment typeFragment;

	TypeSelectAllClickListener(BanshouliTypeFragment typeFragment) {
		this.typeFragment = typeFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_btn:
			// When allSelected is true, the next click selects everything; each branch flips the
			// flag afterwards.
			if (typeFragment.allSelected) {
				// Clearing first keeps names from being listed twice.
				typeFragment.typeList.clear();
				for (int i = 0; i < typeFragment.typeItems.size(); i++) {
					BanshouliTypeAdapter.getSelectedMap().put(i, true);
					typeFragment.typeList.add(typeFragment.typeItems.get(i)
							.getName());
				}
				// Select-all sets the count directly; for example, 5 items gives a count of 5.
				typeFragment.selectedCount = typeFragment.typeItems.size();
				typeFragment.selectAllButton
						.setText(R.string.all_not_select);
				typeFragment.dataChanged();
				typeFragment.allSelected = false;
			} else {
				for (int i = 0; i < typeFragment.typeItems.size(); i++) {
					if (BanshouliTypeAdapter.getSelectedMap().get(i)) {
						BanshouliTypeAdapter.getSelectedMap().put(i, false);
						// Deselecting decrements only for entries that were set, so the count
						// drops by exactly the number cleared.
						typeFragment.selectedCount--;
						typeFragment.typeList.remove(typeFragment.typeItems
								.get(i).getName());
					}
				}
				typeFragment.selectAllButton
						.setText(R.string.all_select_btn);
				typeFragment.dataChanged();
				typeFragment.allSelected = true;
			}
			break;
		}
	}

}
