/*
 * Validates the first booking form and, if it passes, copies the entered values into the
 * fragment's booking and opens the confirmation page with it. The checks run in a fixed order,
 * stop at the first failure and each one shows its own toast.
 */
package com.solvolor.ui.banshouli;

import android.view.View;
import android.widget.Toast;

import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;

class BookingSubmitClickListener implements View.OnClickListener {

	final BanshouliBookFirstFragment bookFirstFragment;

	BookingSubmitClickListener(BanshouliBookFirstFragment bookFirstFragment) {
		this.bookFirstFragment = bookFirstFragment;
	}

	@Override
	public void onClick(View v) {
		// Rejects zero and negative counts, including negative counts that the people-count dialog
		// stores.
		if (bookFirstFragment.peopleNum < 1) {
			Toast.makeText(bookFirstFragment.getActivity(),
					R.string.booking_people_num_error, Toast.LENGTH_LONG)
					.show();
			return;
		}

		// emptyToNull turns an empty field into null, so a single null check covers both cases.
		String contact = FileUtil.emptyToNull(bookFirstFragment.nameEdit.getText().toString());
		if (contact == null) {
			Toast.makeText(bookFirstFragment.getActivity(),
					R.string.booking_contact_error, Toast.LENGTH_LONG).show();
			return;
		}
		String telephone = FileUtil.emptyToNull(bookFirstFragment.telEdit.getText().toString());
		if (telephone == null) {
			Toast.makeText(bookFirstFragment.getActivity(),
					R.string.booking_telephone_error, Toast.LENGTH_LONG)
					.show();
			return;
		}
		String address = FileUtil.emptyToNull(bookFirstFragment.addressEdit
				.getText().toString());
		if (address == null) {
			Toast.makeText(bookFirstFragment.getActivity(),
					R.string.booking_address_error, Toast.LENGTH_LONG).show();
			return;
		}
		if (!bookFirstFragment.agreed) {
			Toast.makeText(bookFirstFragment.getActivity(),
					R.string.booking_agree_error, Toast.LENGTH_LONG).show();
			return;
		}

		// The memo is optional and is not validated, so it may be stored as null.
		String memo = FileUtil.emptyToNull(bookFirstFragment.memoEdit.getText().toString());

		bookFirstFragment.booking.setPeopleNum(bookFirstFragment.peopleNum);
		// The total is the people count times the unit price; for example, 3 people at 50 gives
		// 150. The count is read back from the booking after it has been set.
		bookFirstFragment.booking.setTotalPrice(bookFirstFragment.booking.getPeopleNum()
				* bookFirstFragment.booking.getPrice());
		bookFirstFragment.booking.setContact(contact);
		bookFirstFragment.booking.setTelephone(telephone);
		bookFirstFragment.booking.setAddress(address);
		bookFirstFragment.booking.setRemark(memo);

		// The booking is handed on only after every field has been written to it.
		BanshouliBookingSecondActivity.openBookingSecond(
				bookFirstFragment.getActivity(), "订单确认",
				bookFirstFragment.booking);
	}
}
