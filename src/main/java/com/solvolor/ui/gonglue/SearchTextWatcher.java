/*
 * Reruns the fragment's title search after every edit to the search box, so the grid follows the
 * text as it is typed. The other two callbacks do nothing.
 */
package com.solvolor.ui.gonglue;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final GonglueGridViewFragment gridFragment;

	SearchTextWatcher(GonglueGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		gridFragment.search();
	}
}
