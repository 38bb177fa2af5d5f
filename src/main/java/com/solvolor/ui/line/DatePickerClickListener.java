/*
 * Confirms a date picker dialog and stores the picked date. The date is formatted as zero-padded
 * year-month-day with a trailing space and stored in the fragment's emptyText for submit
 * validation. It is then shown on the start-date button after its label, and the dialog is
 * cancelled.
 */
package com.solvolor.ui.line;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.solvolor.ui.R;

class DatePickerClickListener implements DialogInterface.OnClickListener {
	final LineBookingFirstFragment fragment;
	private final DatePicker datePicker;

	DatePickerClickListener(LineBookingFirstFragment fragment, DatePicker datePicker) {
		this.fragment = fragment;
		this.datePicker = datePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuffer date = new StringBuffer();

		// DatePicker months are zero-based, hence the +1: month index 0 is written as 01.
		date.append(String.format("%d-%02d-%02d", datePicker.getYear(),
				datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

		date.append(" ");
		fragment.emptyText = date.toString();
		fragment.startDateButton.setText(fragment.getString(R.string.booking_start_date)
				+ date);
		dialog.cancel();
	}
}
