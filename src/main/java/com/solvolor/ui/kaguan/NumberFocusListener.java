/*
 * Recomputes the total in yuan when the quantity field loses focus. It stores the total in
 * totalPrice, which BookingOrderLoader sends with the order.
 */
package com.solvolor.ui.kaguan;

import android.view.View;

import com.solvolor.ui.R;

import java.util.regex.Pattern;

/**
 * Recomputes the total when the quantity field loses focus. The price is in fen.
 */
class NumberFocusListener implements View.OnFocusChangeListener {
	final KaguanBookingFragment fragment;

	NumberFocusListener(KaguanBookingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String number = fragment.numberInput.getText().toString();
		// Only a non-empty, all-digit quantity is used. Empty or other input keeps the previous
		// total.
		if (!hasFocus && number.length() > 0 && Pattern.matches("[0-9]*", number)) {
			// Example: a unitPrice of "1500" fen times "3" divided by 100 gives totalPrice "45.0".
			fragment.totalPrice = String.valueOf(
					Double.parseDouble(fragment.unitPrice) * Double.parseDouble(number) / 100);
			fragment.totalMoneyView.setText(fragment.getString(R.string.money_unit) + fragment.totalPrice);
		}
	}
}
