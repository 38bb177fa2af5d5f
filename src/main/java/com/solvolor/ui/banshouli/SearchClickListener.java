/*
 * Search button handler that hides the keyboard and then reloads the list fragment's contents.
 */
package com.solvolor.ui.banshouli;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final BanshouliFragment listFragment;

	SearchClickListener(BanshouliFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v) {
		// Confirm search & hide the keyboard
		listFragment.hideKeyboard(v);

		listFragment.reloadList();
	}
}
