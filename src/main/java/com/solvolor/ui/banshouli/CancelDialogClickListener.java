/*
 * Dialog button handler for the second booking page whose only action is to dismiss the dialog it
 * belongs to.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final BanshouliBookingSecondFragment bookSecondFragment;

	CancelDialogClickListener(
			BanshouliBookingSecondFragment bookSecondFragment) {
		this.bookSecondFragment = bookSecondFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
