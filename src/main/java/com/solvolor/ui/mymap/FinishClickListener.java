/*
 * Click handler that simply closes the given map activity when its view is clicked.
 */
package com.solvolor.ui.mymap;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final MyMapActivity activity;
	
	FinishClickListener(MyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
