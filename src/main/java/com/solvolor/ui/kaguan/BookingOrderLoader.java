package com.solvolor.ui.kaguan;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits the coupon order once the booking button has made an order number (nothing is sent
 * when the screen opens), then goes on to UnionPay, or straight to the check when it is free.
 */
class BookingOrderLoader implements BaseFragment.FragmentLoader {
	final KaguanBookingFragment fragment;

	BookingOrderLoader(KaguanBookingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		BaseFragment.FragmentResult result = fragment.new FragmentResult();
		result.success = true;
		if (fragment.orderNum != null) {
			result.result = ApiClient.getInstance().submitOrder(fragment.freeGoUid, fragment.orderNum,
					fragment.totalPrice, fragment.contentId, fragment.numberText, fragment.titleName,
					fragment.nameText, fragment.telephone, fragment.username, fragment.password);
		}
		return result;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result == null || fragment.orderNum == null) {
			return;
		}
		String ret = (String) result.result;
		if (ret == null) {
			fragment.dismissProgress();
			return;
		}
		try {
			fragment.bookingCode = new JSONObject(ret).optString("cert_no");
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.dismissProgress();
			return;
		}
		if (fragment.isFree) {
			fragment.new BookingTask().execute(new String[0]);
		} else {
			fragment.new TradeTask("https://t.tourapp.example/unionpay/get_tradeno")
					.execute(new String[] { fragment.buildOrderJson() });
		}
	}
}
