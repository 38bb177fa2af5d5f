/*
 * Handles the cancel button of the add-favorite dialog by clearing the fragment's flag and
 * unchecking its button, without touching storage.
 */
package com.solvolor.ui.festival;

import android.content.DialogInterface;

class CancelFavoriteListener implements DialogInterface.OnClickListener {
	final FestivalInfoFragment fragment;

	CancelFavoriteListener(FestivalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.faved = false;
		fragment.favButton.setChecked(fragment.faved);
	}
}
