/*
 * Dialog button handler that only dismisses the dialog and leaves the booking fragment as it was.
 */
package com.solvolor.ui.kaguan;

import android.content.DialogInterface;

class NetworkErrorListener implements DialogInterface.OnClickListener {
	final KaguanBookingFragment fragment;

	NetworkErrorListener(KaguanBookingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
