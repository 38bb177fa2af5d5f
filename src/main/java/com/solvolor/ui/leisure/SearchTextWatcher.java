/*
 * Reruns the grid fragment's list refresh after every edit to the search text; only
 * afterTextChanged acts, so each change triggers one refresh.
 */
package com.solvolor.ui.leisure;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final LeisuerGridViewFragment gridFragment;

	SearchTextWatcher(LeisuerGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		gridFragment.refreshList();
	}

}
