/*
 * Re-runs the list fragment's filter after every edit to the search box, so the shown festivals
 * follow the keyword as it is typed.
 */
package com.solvolor.ui.festival;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final FestivalListFragment fragment;

	SearchTextWatcher(FestivalListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		fragment.applyFilter();
	}
}
