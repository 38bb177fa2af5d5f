/*
 * Hides the soft keyboard for the tapped view, then reruns the fragment's title search.
 */
package com.solvolor.ui.gonglue;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final GonglueGridViewFragment gridFragment;

	SearchClickListener(GonglueGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		gridFragment.hideKeyboard(v);
		gridFragment.search();
	}
}
