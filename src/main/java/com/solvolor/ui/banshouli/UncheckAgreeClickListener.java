/*
 * Dialog button handler on the info page that clears the favorited flag and unchecks the favorite
 * button to match it.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;

class UncheckAgreeClickListener implements DialogInterface.OnClickListener {

	final BanshouliInfoFragment infoFragment;

	UncheckAgreeClickListener(BanshouliInfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		infoFragment.favorited = false;
		infoFragment.favButton.setChecked(infoFragment.favorited);
	}
}
