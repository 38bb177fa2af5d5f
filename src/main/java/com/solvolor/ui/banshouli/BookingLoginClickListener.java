/*
 * Controls access to the pay-type dialog on the second booking page. If the fragment has no
 * username or password, it shows a login error toast instead.
 */
package com.solvolor.ui.banshouli;

import android.view.View;
import android.widget.Toast;

import com.solvolor.ui.R;

class BookingLoginClickListener implements View.OnClickListener {

	final BanshouliBookingSecondFragment bookSecondFragment;

	BookingLoginClickListener(BanshouliBookingSecondFragment bookSecondFragment) {
		this.bookSecondFragment = bookSecondFragment;
	}

	@Override
	public void onClick(View v) {
		// Only null is checked, so empty strings still reach the dialog.
		if (bookSecondFragment.username == null
				|| bookSecondFragment.password == null) {
			Toast.makeText(bookSecondFragment.getActivity(),
					R.string.user_login_error, Toast.LENGTH_LONG).show();
		} else {
			bookSecondFragment.showPayTypeDialog();
		}
	}
}
