/*
 * Dismisses the dialog, then calls the UnionPay UPPayAssistEx.installUPPayPlugin with the
 * fragment's activity to install the payment plugin.
 */
package com.solvolor.ui.line;

import android.content.DialogInterface;

class UnionPayDialogListener implements DialogInterface.OnClickListener {
	final LineBookingSecondFragment fragment;

	UnionPayDialogListener(LineBookingSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		com.unionpay.UPPayAssistEx.installUPPayPlugin(fragment.getActivity());
	}
}
