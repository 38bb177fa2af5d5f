/*
 * Validates the first booking step and, when every check passes, copies the form into the
 * fragment's booking object and opens the confirmation activity with it. Checks run in a fixed
 * order: date, party size, contact name, phone, then agreement. The first failure shows its own
 * long toast and stops the submit.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;
import android.widget.Toast;

import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;

class BookingSubmitClickListener implements View.OnClickListener {
    final SightseeingBookingFirstFragment fragment;

    BookingSubmitClickListener(SightseeingBookingFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An untouched date field falls back to the earliest allowed date. Without this, the empty
        // string would sort below startDate and always fail the next check.
        if (this.fragment.selectedDate.equals("")) {
            this.fragment.selectedDate = this.fragment.startDate;
        }
        // Dates are compared as strings, which orders them correctly only while both use the same
        // zero-padded year-month-day form.
        if (this.fragment.selectedDate.compareTo(this.fragment.startDate) < 0) {
            Toast.makeText(this.fragment.getActivity(), R.string.booking_start_date_error,
                    Toast.LENGTH_LONG).show();
        } else if (this.fragment.peopleNum < 1) {
            Toast.makeText(this.fragment.getActivity(), R.string.booking_people_num_error,
                    Toast.LENGTH_LONG).show();
        } else {
            // Name and phone must be non-null after FileUtil.emptyToNull, while the memo read
            // below may stay null.
            String str1 = FileUtil.emptyToNull(this.fragment.nameEdit.getText().toString());
            if (str1 == null) {
                Toast.makeText(this.fragment.getActivity(), R.string.booking_contact_error,
                        Toast.LENGTH_LONG).show();
            } else {
                String str2 = FileUtil.emptyToNull(this.fragment.telEdit.getText().toString());
                if (str2 == null) {
                    Toast.makeText(this.fragment.getActivity(), R.string.booking_telephone_error,
                            Toast.LENGTH_LONG).show();
                } else if (!this.fragment.agreed) {
                    Toast.makeText(this.fragment.getActivity(), R.string.booking_agree_error,
                            Toast.LENGTH_LONG).show();
                } else {
                    String str3 = FileUtil.emptyToNull(this.fragment.memoEdit.getText().toString());
                    this.fragment.booking.setStartDate(this.fragment.selectedDate);
                    this.fragment.booking.setPeopleNum(this.fragment.peopleNum);
                    // The total is the unit price times the party size, for example 80 × 3 = 240.
                    // The price is read back from the booking, not from the form.
                    this.fragment.booking.setTotalPrice(this.fragment.booking.getPrice() * this.fragment.booking.getPeopleNum());
                    this.fragment.booking.setContact(str1);
                    this.fragment.booking.setTelephone(str2);
                    this.fragment.booking.setRemark(str3);
                    SightseeingBookingSecondActivity.start(this.fragment.getActivity(), "确认订单",
                            this.fragment.booking);
                }
            }
        }
    }
}
