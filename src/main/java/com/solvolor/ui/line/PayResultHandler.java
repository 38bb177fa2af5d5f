/*
 * Handles payment messages for the second booking fragment, first dismissing any progress dialog.
 * For what 1, obj holds the raw Alipay result string: the status code is read out and the
 * signature is checked with PayResult. Status 9000 then starts a StateQueryTask to update the
 * order, and other codes show an error dialog. For what 200, obj holds an order id, so the finish
 * screen opens and the current activity closes. Any exception is printed.
 */
package com.solvolor.ui.line;

import android.os.Handler;
import android.os.Message;

import com.solvolor.ui.R;
import com.solvolor.ui.alipay.AlipayErrorCodes;
import com.solvolor.ui.alipay.DialogUtil;
import com.solvolor.ui.alipay.PayResult;
import com.solvolor.ui.booking.BookingFinishActivity;

class PayResultHandler extends Handler {
	final LineBookingSecondFragment fragment;

	PayResultHandler(LineBookingSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			fragment.dismissProgress();
			String ret = (String) message.obj;
			switch (message.what) {
			case 1:
				DialogUtil.log("", ret);
				try {
					// The status is the text between resultStatus={ and };memo=, e.g.
					// resultStatus={9000};memo= yields 9000. A missing end marker makes substring
					// throw, which the catch below turns into a dialog showing the raw string.
					int start = ret.indexOf("resultStatus=");
					start += "resultStatus={".length();
					int end = ret.indexOf("};memo=");
					String statusCode = ret.substring(start, end);

					PayResult resultObject = new PayResult(ret);
					int resultCode = resultObject.verifySign();

					// A verifySign result of 1 is treated as a failed signature, so no status
					// handling follows.
					if (resultCode == 1) {
						DialogUtil.showDialog(fragment.getActivity(), "提示",
								fragment.getResources()
										.getString(R.string.check_sign_failed),
								android.R.drawable.ic_dialog_alert);
					} else {
						if (statusCode.equals("9000")) {
							// success
							fragment.progressDialog = DialogUtil.showProgress(
									fragment.getActivity(), null, "正在更新订单,请稍后...",
									false, true);
							// The query parameters come from parseAlipayResult, built from the raw
							// result and the fragment's current orderNum.
							fragment.new StateQueryTask(
									"https://api.travel.example/user/checkandupd")
									.execute(new String[] { fragment.parseAlipayResult(ret, fragment.orderNum) });
						} else {
							// failed
							String errorMsg = (String) AlipayErrorCodes.ERROR_CODE_MAP
									.get(statusCode);
							if (errorMsg != null) {
								DialogUtil.showDialog(fragment.getActivity(), "支付失败",
										errorMsg, R.drawable.infoicon);
							} else {
								DialogUtil.showDialog(fragment.getActivity(), "提示",
										"支付失败。", R.drawable.infoicon);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.showDialog(fragment.getActivity(), "提示", ret,
							R.drawable.infoicon);
				}
				break;
			case 200:
				String orderid = (String) message.obj; 
				BookingFinishActivity.start(fragment.getActivity(), "预定完成", orderid);
				fragment.getActivity().finish();
			default:
				break;
			}

			super.handleMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
