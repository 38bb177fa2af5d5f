/*
 * Dialog button handler that only dismisses the dialog it belongs to and takes no other action.
 */
package com.solvolor.ui.kaguan;

import android.content.DialogInterface;

class CancelInstallListener implements DialogInterface.OnClickListener {
	final KaguanBookingFragment fragment;

	CancelInstallListener(KaguanBookingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
