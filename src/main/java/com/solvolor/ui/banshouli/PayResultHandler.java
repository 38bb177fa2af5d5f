/*
 * Handles payment and order results for the second booking page. It closes the progress dialog
 * first and then branches on the message code. Code 1 carries a raw payment result string that is
 * parsed and checked; code 200 carries an order id and goes straight to the finish page.
 */
package com.solvolor.ui.banshouli;

import android.os.Handler;
import android.os.Message;

import com.solvolor.ui.R;
import com.solvolor.ui.alipay.AlipayErrorCodes;
import com.solvolor.ui.alipay.DialogUtil;
import com.solvolor.ui.alipay.PayResult;
import com.solvolor.ui.booking.BookingFinishActivity;

class PayResultHandler extends Handler {
	final BanshouliBookingSecondFragment bookSecondFragment;

	PayResultHandler(BanshouliBookingSecondFragment bookSecondFragment) {
		this.bookSecondFragment = bookSecondFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			bookSecondFragment.dismissProgress();
			String ret = (String) msg.obj;
			switch (msg.what) {
			case 1:
				DialogUtil.log("", ret);
				try {
					String tag = "resultStatus=";
					int start = ret.indexOf(tag);
					// For a string such as resultStatus={9000};memo=..., skipping the tag plus one
					// character yields 9000.
					int end = ret.indexOf("};memo=");
					String result = ret.substring(start + tag.length() + 1,
							end);
					PayResult pr = new PayResult(ret);
					// A verifySign value of 1 shows the signature-failure dialog instead of the
					// status outcome.
					if (pr.verifySign() == 1) {
						DialogUtil.showDialog(
								bookSecondFragment.getActivity(),
								"提示",
								bookSecondFragment
										.getResources()
										.getString(
												R.string.check_sign_failed),
								android.R.drawable.ic_dialog_alert);
					} else {
						// Status 9000 is treated as success: the finish page opens and the booking
						// activity closes.
						if (result.equals("9000")) {
							ret = "预定成功！";
							BookingFinishActivity.start(
									bookSecondFragment.getActivity(),
									"预定完成", ret);
							bookSecondFragment.getActivity().finish();
						} else {
							// Other codes are looked up for a message, and codes not in the map
							// get a generic failure dialog.
							String errorMsg = AlipayErrorCodes.ERROR_CODE_MAP
									.get(result);
							if (errorMsg != null) {
								DialogUtil.showDialog(
										bookSecondFragment.getActivity(),
										"支付失败", errorMsg,
										R.drawable.infoicon);
							} else {
								DialogUtil.showDialog(
										bookSecondFragment.getActivity(),
										"提示", "支付失败。",
										R.drawable.infoicon);
							}
						}
					}
				} catch (Exception e) {
					// If parsing fails, for example because a missing ";memo=" marker makes
					// substring throw, the raw result text is shown instead.
					e.printStackTrace();
					DialogUtil.showDialog(bookSecondFragment.getActivity(),
							"提示", ret, R.drawable.infoicon);
				}
				break;
			case 200:
				String orderId = (String) msg.obj;
				BookingFinishActivity.start(
						bookSecondFragment.getActivity(), "预定完成",
						orderId);
				bookSecondFragment.getActivity().finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
