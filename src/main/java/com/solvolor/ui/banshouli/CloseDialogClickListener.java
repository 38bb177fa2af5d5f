/*
 * Dialog button handler for the second booking page that closes its dialog and does nothing else.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
	final BanshouliBookingSecondFragment bookSecondFragment;

	CloseDialogClickListener(
			BanshouliBookingSecondFragment bookSecondFragment) {
		this.bookSecondFragment = bookSecondFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
