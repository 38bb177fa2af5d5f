/*
 * Click handler that gates payment on login. When either the fragment's username or password is
 * null it shows a long login-error toast; otherwise it opens the pay-type dialog.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;
import android.widget.Toast;

import com.solvolor.ui.R;

class BookingLoginCheckClickListener implements View.OnClickListener {
    final SightseeingBookingSecondFragment fragment;

    BookingLoginCheckClickListener(SightseeingBookingSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only null blocks here, so an empty username or password still passes.
        if ((this.fragment.username == null) || (this.fragment.password == null)) {
            Toast.makeText(this.fragment.getActivity(), R.string.user_login_error, Toast.LENGTH_LONG)
                    .show();
        } else {
            fragment.showPayTypeDialog();
        }
    }
}
