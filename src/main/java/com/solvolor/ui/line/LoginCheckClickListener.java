/*
 * Gate before payment: when the second booking fragment holds both a username and a password, the
 * payment chooser opens. Otherwise a long login-error toast is shown.
 */
package com.solvolor.ui.line;

import android.view.View;
import android.widget.Toast;

import com.solvolor.ui.R;

class LoginCheckClickListener implements View.OnClickListener {
	final LineBookingSecondFragment fragment;

	LoginCheckClickListener(LineBookingSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.username != null && fragment.password != null) {
			fragment.showPaymentChooser();
		} else {
			Toast.makeText(fragment.getActivity(), R.string.user_login_error,
					Toast.LENGTH_LONG).show();
		}
	}
}
