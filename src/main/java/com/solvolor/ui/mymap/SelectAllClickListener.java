/*
 * Toggles between selecting and clearing every category in a MyMapTypeFragment, updating the
 * adapter's shared checked-state map, the fragment's selectedItems and selectedCount, and the
 * button label.
 */
package com.solvolor.ui.mymap;

import android.view.View;

import com.solvolor.ui.R;
import com.solvolor.ui.adapter.MyMapTypeAdapter;

class SelectAllClickListener implements View.OnClickListener {

	final MyMapTypeFragment fragment;

	SelectAllClickListener(MyMapTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_btn:
				if (fragment.selectAllPending) {
					for (int i = 0; i < fragment.typeNames.size(); i++) {
						MyMapTypeAdapter.getCheckedStates().put(i, true);
						// 已选中的类型不重复加入
						if (!fragment.selectedItems.contains(fragment.typeNames.get(i))) {
							fragment.selectedItems.add(fragment.typeNames.get(i));
						}
					}
					// Sets the count to the list size directly instead of counting, since every
					// row is now checked.
					fragment.selectedCount = fragment.typeNames.size();
					fragment.selectButton.setText(R.string.all_not_select);
					fragment.dataChanged();
					fragment.selectAllPending = false;

				} else {
					for (int i = 0; i < fragment.typeNames.size(); i++) {

						// Only rows that are currently checked are cleared and decremented, so
						// with 8 types and 3 checked, selectedCount drops by 3.
						if (MyMapTypeAdapter.getCheckedStates().get(i)) {
							MyMapTypeAdapter.getCheckedStates().put(i, false);
							fragment.selectedCount--;
							fragment.selectedItems.remove(fragment.typeNames.get(i));
						}
					}

					fragment.selectButton.setText(R.string.all_select_btn);
					fragment.dataChanged();
					fragment.selectAllPending = true;
				}
			break;

		}
	}
}
