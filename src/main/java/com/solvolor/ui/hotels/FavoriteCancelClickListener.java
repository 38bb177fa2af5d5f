/*
 * Dialog click handler that undoes the favorite choice on the host fragment. It clears favored and
 * sets the favorite button's checked state from that flag, leaving the button unchecked.
 */
package com.solvolor.ui.hotels;

import android.content.DialogInterface;

class FavoriteCancelClickListener implements DialogInterface.OnClickListener {
    final HotelInfoFragment fragment;

    FavoriteCancelClickListener(HotelInfoFragment hotelInfoFragment) {
        this.fragment = hotelInfoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.favored = false;
        this.fragment.favButton.setChecked(this.fragment.favored);
    }
}
