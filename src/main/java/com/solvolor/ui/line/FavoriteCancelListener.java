/*
 * Dialog button handler that backs out of favoriting: it clears the fragment's faved flag and
 * unchecks its favorite toggle to match.
 */
package com.solvolor.ui.line;

import android.content.DialogInterface;

final class FavoriteCancelListener implements DialogInterface.OnClickListener { 
    final LinesInfoFragment fragment;
	
	FavoriteCancelListener(LinesInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.faved = false;
		fragment.favRadio.setChecked(fragment.faved);
	}

}
