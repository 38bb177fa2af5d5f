package com.solvolor.ui.mymap;

import android.view.View;

import com.solvolor.ui.R;

/**
 * Opens the category picker; MyMapActivity.onResume applies what was picked there.
 */
class TypePickClickListener implements View.OnClickListener {

	final MyMapActivity activity;

	TypePickClickListener(MyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyMapTypeActivity.openActivity(activity, activity.getString(R.string.mymap_type_prompt));
	}
}
