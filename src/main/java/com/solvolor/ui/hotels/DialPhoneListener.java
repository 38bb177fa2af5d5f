/*
 * Opens the phone dialer prefilled with the hotel's telephone number when a dialog button is
 * pressed, taking the number from the fragment's place; a null number does nothing.
 */
package com.solvolor.ui.hotels;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener {
	final HotelInfoFragment hotelInfo;

	DialPhoneListener(HotelInfoFragment hotelInfo) {
		this.hotelInfo = hotelInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(hotelInfo.place.getTelephone()!=null){
			Uri uri = Uri.parse("tel:"+hotelInfo.place.getTelephone());  
		    // ACTION_DIAL only fills in the dialer, so the user still places the call; the "tel:"
		    // prefix makes the string a phone URI.
		    Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
		    hotelInfo.startActivity(intent);  
		}
	}
}
