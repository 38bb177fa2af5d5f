/*
 * On a search tap, hides the soft keyboard from the tapped view, then asks the grid fragment to
 * rebuild its list.
 */
package com.solvolor.ui.leisure;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final LeisuerGridViewFragment gridFragment;

	SearchClickListener(LeisuerGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		gridFragment.hideKeyboard(v);

		gridFragment.refreshList();

	}

}
