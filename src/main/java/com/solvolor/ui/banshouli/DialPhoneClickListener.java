/*
 * Opens the phone dialer with a fixed service number when the dialog button is pressed, launched
 * from the info fragment.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements DialogInterface.OnClickListener {
	final BanshouliInfoFragment infoFragment;

	DialPhoneClickListener(BanshouliInfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:400-000-0000");
		// ACTION_DIAL only fills in the dialer and leaves placing the call to the user.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		infoFragment.startActivity(intent);
	}

}
