/*
 * Runs when a payment option is picked: it stores the clicked index as the fragment's payType and
 * shows a progress dialog. It then starts an OrderNumTask with the order endpoint, passing the
 * request string from the fragment's before().
 */
package com.solvolor.ui.line;

import android.content.DialogInterface;

import com.solvolor.ui.alipay.DialogUtil;

class OrderConfirmDialogListener implements DialogInterface.OnClickListener {
	final LineBookingSecondFragment fragment;

	OrderConfirmDialogListener(LineBookingSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.payType = which;
		fragment.progressDialog = DialogUtil.showProgress(fragment.getActivity(), null,
				"正在生成订单,请稍后...", false, true);
		fragment.new OrderNumTask("https://api.travel.example/line/order")
				.execute(new String[] { fragment.before() });
	}
}
