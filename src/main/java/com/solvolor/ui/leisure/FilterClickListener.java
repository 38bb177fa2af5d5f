/*
 * Opens the type filter screen seeded with the grid fragment's current selection: pendingKeywords
 * is cleared, refilled from selectedParams when that list is non-empty, then passed to
 * LeisureTypeActivity under a fixed title.
 */
package com.solvolor.ui.leisure;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final LeisuerGridViewFragment gridFragment;

	FilterClickListener(LeisuerGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		gridFragment.pendingKeywords.clear();
		if (gridFragment.selectedParams != null
				&& gridFragment.selectedParams.size() > 0) {
			gridFragment.pendingKeywords.addAll(gridFragment.selectedParams);
		}
		LeisureTypeActivity.start(gridFragment.getActivity(), "筛选列表",
				gridFragment.pendingKeywords);

	}

}
