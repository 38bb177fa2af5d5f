/*
 * Opens the type filter screen, seeded with the list fragment's current filter types.
 */
package com.solvolor.ui.banshouli;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final BanshouliFragment listFragment;

	FilterClickListener(BanshouliFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v) {
		// Clearing first makes pendingTypes a copy of filterTypes alone; a null or empty
		// filterTypes leaves it empty. The same list object is then passed to the activity.
		listFragment.pendingTypes.clear();
		if (listFragment.filterTypes != null
				&& listFragment.filterTypes.size() > 0) {
			listFragment.pendingTypes.addAll(listFragment.filterTypes);
		}
		BanshouliTypeActivity.start(listFragment.getActivity(), "筛选列表",
				listFragment.pendingTypes);
	}
}
