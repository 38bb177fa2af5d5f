/*
 * Dialog button handler for the first booking fragment whose click handler is empty, so the button
 * adds no action.
 */
package com.solvolor.ui.line;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final LineBookingFirstFragment fragment;

	CancelDialogListener(LineBookingFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
