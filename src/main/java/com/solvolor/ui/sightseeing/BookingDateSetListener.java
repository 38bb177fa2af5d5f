/*
 * Handles the confirm button of a date dialog. It formats the picker's date, stores it on the
 * booking fragment as the selected date, shows it on the start-date button, then cancels the
 * dialog.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.solvolor.ui.R;

class BookingDateSetListener implements DialogInterface.OnClickListener {
    final SightseeingBookingFirstFragment fragment;

    BookingDateSetListener(SightseeingBookingFirstFragment fragment, DatePicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    private final DatePicker picker;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        StringBuffer dateBuffer = new StringBuffer();
        // DatePicker months count from 0, hence the +1. Month index 0 with day 7 formats as -01-07
        // after the four-digit year.
        String str = String.format("%d-%02d-%02d",
                new Object[]{Integer.valueOf(picker.getYear()),
                        Integer.valueOf(1 + picker.getMonth()),
                        Integer.valueOf(picker.getDayOfMonth())});
        // The stored value keeps this trailing space, and BookingSubmitClickListener later
        // compares it with startDate as a plain string.
        dateBuffer.append(str).append(" ");
        fragment.selectedDate = dateBuffer.toString();
        fragment.startDateButton
                .setText(new StringBuilder(fragment.getString(R.string.booking_start_date))
                        .append(dateBuffer).toString());
        dialogInterface.cancel();
    }
}
