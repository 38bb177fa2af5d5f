/*
 * Dialog button handler on the second booking step whose only action is dismissing the dialog; its
 * fragment field goes unused here.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;

class BookingSecondCloseListener implements DialogInterface.OnClickListener {
    final SightseeingBookingSecondFragment fragment;

    BookingSecondCloseListener(SightseeingBookingSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
