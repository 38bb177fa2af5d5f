/*
 * Handles a dialog button by setting the fragment's faved flag to false and unchecking the
 * favorite button from that flag, so the two agree.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;

class CancelFavoriteClickListener implements DialogInterface.OnClickListener {

	final SightseeingInfoFragment infoFragment;

	CancelFavoriteClickListener(SightseeingInfoFragment info) {
		this.infoFragment = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		infoFragment.faved = false;
		infoFragment.favButton.setChecked(infoFragment.faved);
	}
}
