/*
 * Finishes the BookingNoticeActivity it was created with when the back image is tapped.
 */
package com.solvolor.ui.booking;

import android.view.View;

class BookingNoticeBackListener implements View.OnClickListener {
	final BookingNoticeActivity activity;

	BookingNoticeBackListener(BookingNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
