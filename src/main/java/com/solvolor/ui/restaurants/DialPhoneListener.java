/*
 * Dialog button handler that opens the phone dialer prefilled with the restaurant's getMainDish
 * value as a tel: number, and does nothing when that value is null.
 */
package com.solvolor.ui.restaurants;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener {

    final RestaurantsInfoFragment infoFragment;

    DialPhoneListener(final RestaurantsInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (infoFragment.restaurant.getMainDish() != null) {
            Uri uri = Uri.parse("tel:" + infoFragment.restaurant.getMainDish());
            // ACTION_DIAL only fills in the dialer; the user still has to place the call.
            Intent call = new Intent(Intent.ACTION_DIAL, uri);
            infoFragment.startActivity(call);
        }
    }
}
