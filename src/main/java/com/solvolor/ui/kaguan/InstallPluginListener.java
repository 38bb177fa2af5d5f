/*
 * Dialog button handler that dismisses the dialog and then asks the UnionPay helper to install its
 * payment plugin from the booking fragment's activity.
 */
package com.solvolor.ui.kaguan;

import android.content.DialogInterface;

class InstallPluginListener implements DialogInterface.OnClickListener {
	final KaguanBookingFragment fragment;

	InstallPluginListener(KaguanBookingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		com.unionpay.UPPayAssistEx.installUPPayPlugin(fragment.getActivity());
	}
}
