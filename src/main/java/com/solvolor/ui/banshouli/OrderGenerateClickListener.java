/*
 * Handles the pay-type choice. It records the chosen item, shows a progress dialog and starts the
 * fragment's order-number task against the order endpoint.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;

import com.solvolor.ui.alipay.DialogUtil;

class OrderGenerateClickListener implements DialogInterface.OnClickListener {
	final BanshouliBookingSecondFragment bookSecondFragment;

	OrderGenerateClickListener(BanshouliBookingSecondFragment bookSecondFragment) {
		this.bookSecondFragment = bookSecondFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped item, and it is stored as the pay type.
		bookSecondFragment.payType = which;
		bookSecondFragment.progressDialog = DialogUtil.showProgress(
				bookSecondFragment.getActivity(), null, "正在生成订单,请稍后...",
				false, true);
		// The task receives a single parameter, the fragment's before() value.
		bookSecondFragment.new OrderNumTask(
				"https://app.example/banshouli/order")
				.execute(new String[] { bookSecondFragment.before() });
	}
}
