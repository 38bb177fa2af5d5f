/*
 * Validates the first booking form when submit is tapped and, if it passes, copies the input into
 * the fragment's booking object and opens the confirmation activity. The checks run in a fixed
 * order: start date, adult count, contact, telephone, then agreement. The first failure shows a
 * long toast and returns, so later fields are not checked. The chosen date lives as a string in
 * the fragment's emptyText field.
 */
package com.solvolor.ui.line;

import android.view.View;
import android.widget.Toast;

import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;

class BookingSubmitClickListener implements View.OnClickListener {
	final LineBookingFirstFragment fragment;

	BookingSubmitClickListener(LineBookingFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// check user input
		if (fragment.emptyText.equals("")) {
			// With no date picked, the start date is used, so the comparison below passes.
			fragment.emptyText = fragment.startDate;
		}
		// Dates are compared as strings; zero-padded year-month-day text compares in calendar
		// order.
		if (fragment.emptyText.compareTo(fragment.startDate) < 0) {
			Toast.makeText(fragment.getActivity(), R.string.booking_start_date_error,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (fragment.adultCount < 1) {
			Toast.makeText(fragment.getActivity(), R.string.booking_people_num_error,
					Toast.LENGTH_LONG).show();
			return;
		}

		String contact = FileUtil.emptyToNull(fragment.nameEdit.getText().toString());
		if (contact == null) {
			Toast.makeText(fragment.getActivity(), R.string.booking_contact_error,
					Toast.LENGTH_LONG).show();
			return;
		}

		String telephone = FileUtil.emptyToNull(fragment.telEdit.getText().toString());
		if (telephone == null) {
			Toast.makeText(fragment.getActivity(), R.string.booking_telephone_error,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!fragment.agreed) {
			// user has not accepted the agreement
			Toast.makeText(fragment.getActivity(), R.string.booking_agree_error,
					Toast.LENGTH_LONG).show();
			return;
		}

		// The memo is optional, so empty text is stored as null with no check.
		String memo = FileUtil.emptyToNull(fragment.memoEdit.getText().toString());

		// confirm booking items
		fragment.booking.setStartDate(fragment.emptyText);
		fragment.booking.setAdultCount(fragment.adultCount);
		fragment.booking.setChildCount(fragment.childCount);
		// Total is unit price times count for adults plus children, e.g. 2 adults at 100 and 1
		// child at 50 gives 250.
		fragment.booking.setTotalPrice(fragment.booking.getAdultPrice() * fragment.booking.getAdultCount()
				+ fragment.booking.getChildPrice() * fragment.booking.getChildCount());
		fragment.booking.setContact(contact);
		fragment.booking.setTelephone(telephone);
		fragment.booking.setRemark(memo);
		LineBookingSecondActivity.start(fragment.getActivity(), "确认订单",
				fragment.booking);
	}
}
