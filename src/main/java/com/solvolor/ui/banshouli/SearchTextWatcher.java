/*
 * Reloads the list fragment after every edit to the watched text, so the search follows each
 * keystroke.
 */
package com.solvolor.ui.banshouli;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final BanshouliFragment listFragment;

	SearchTextWatcher(BanshouliFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Only afterTextChanged acts, once per change, after the Editable already holds the new text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// User changed the text
		listFragment.reloadList();
	}
}
