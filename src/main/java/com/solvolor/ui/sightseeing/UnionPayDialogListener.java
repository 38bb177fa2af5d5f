/*
 * Dialog button handler that closes the dialog, then asks the UnionPay assist library to install
 * its payment plugin for the fragment's activity.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;

class UnionPayDialogListener implements DialogInterface.OnClickListener {
    final SightseeingBookingSecondFragment fragment;

    UnionPayDialogListener(SightseeingBookingSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        com.unionpay.UPPayAssistEx.installUPPayPlugin(this.fragment.getActivity());
    }
}
