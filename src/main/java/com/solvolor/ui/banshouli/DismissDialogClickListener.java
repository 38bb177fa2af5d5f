/*
 * Dialog button handler for the second booking page that just dismisses the dialog it is attached
 * to.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final BanshouliBookingSecondFragment bookSecondFragment;

	DismissDialogClickListener(
			BanshouliBookingSecondFragment bookSecondFragment) {
		this.bookSecondFragment = bookSecondFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
