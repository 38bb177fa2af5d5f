/*
 * Handles a dialog button by setting the fragment's diyChecked flag to false and unchecking the
 * trip button from that flag, so the two agree.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;

class CancelDiyClickListener implements DialogInterface.OnClickListener {

	final SightseeingInfoFragment infoFragment;

	CancelDiyClickListener(SightseeingInfoFragment info) {
		this.infoFragment = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		infoFragment.diyChecked = false;
		infoFragment.tripButton.setChecked(infoFragment.diyChecked);
	}
}
