/*
 * Dialog button handler held for the second booking fragment; a click simply dismisses the dialog
 * it was attached to.
 */
package com.solvolor.ui.line;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final LineBookingSecondFragment fragment;

	DismissDialogListener(LineBookingSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
