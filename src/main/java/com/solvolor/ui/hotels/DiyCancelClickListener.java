/*
 * Dialog click handler that undoes the trip choice on the host fragment. It clears tripAdded and
 * then sets the trip button's checked state from that flag, so the button shows unchecked.
 */
package com.solvolor.ui.hotels;

import android.content.DialogInterface;

class DiyCancelClickListener implements DialogInterface.OnClickListener {
    final HotelInfoFragment fragment;

    DiyCancelClickListener(HotelInfoFragment hotelInfoFragment) {
        this.fragment = hotelInfoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.tripAdded = false;
        this.fragment.tripButton.setChecked(this.fragment.tripAdded);
    }
}
