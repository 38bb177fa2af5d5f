/*
 * Dialog button handler for the second booking step that only dismisses the dialog; the stored
 * fragment reference is never read.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;

class BookingSecondCancelListener implements DialogInterface.OnClickListener {
    final SightseeingBookingSecondFragment fragment;

    BookingSecondCancelListener(SightseeingBookingSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
