/*
 * Closes the dialog and then starts installing the UnionPay payment plugin from the second booking
 * fragment's activity.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;

class UnionPayClickListener implements DialogInterface.OnClickListener {
	final BanshouliBookingSecondFragment bookSecondFragment;

	UnionPayClickListener(BanshouliBookingSecondFragment bookSecondFragment) {
		this.bookSecondFragment = bookSecondFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// dismiss dialog
		dialog.dismiss();

		com.unionpay.UPPayAssistEx.installUPPayPlugin(bookSecondFragment.getActivity());
	}
}
