/*
 * Dismiss-only dialog button handler for the second booking step; the fragment passed to the
 * constructor is kept but never read.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;

class BookingSecondDismissListener implements DialogInterface.OnClickListener {
    final SightseeingBookingSecondFragment fragment;

    BookingSecondDismissListener(SightseeingBookingSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
