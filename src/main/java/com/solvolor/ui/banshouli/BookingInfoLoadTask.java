/*
 * Fetches the payment configuration from the API in the background. On finish it stores that
 * configuration on the second booking fragment and copies its partner, seller and key fields into
 * the static AlipayConfig values.
 */
package com.solvolor.ui.banshouli;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.PaymentConfig;
import com.solvolor.ui.alipay.AlipayConfig;

class BookingInfoLoadTask implements BaseFragment.FragmentLoader {

	final BanshouliBookingSecondFragment bookSecondFragment;

	BookingInfoLoadTask(BanshouliBookingSecondFragment bookSecondFragment) {
		this.bookSecondFragment = bookSecondFragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		// A null configuration leaves the fragment's payHelper and the static AlipayConfig values
		// as they were.
		if (result != null && result.result != null) {
			bookSecondFragment.payHelper = (PaymentConfig) result.result;
			AlipayConfig.PARTNER_ID = bookSecondFragment.payHelper.partner;
			AlipayConfig.SELLER_ID = bookSecondFragment.payHelper.seller;
			AlipayConfig.PRIVATE_KEY = bookSecondFragment.payHelper.rsaPrivateKey;
			AlipayConfig.PUBLIC_KEY = bookSecondFragment.payHelper.rsaPublicKey;
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... objects) {
		BaseFragment.FragmentResult result = bookSecondFragment.new FragmentResult();
		PaymentConfig alipayConfig = ApiClient.getInstance().getAliKey();
		result.result = alipayConfig;
		// Success is set even when getAliKey returned null; the null check in onLoadFinished
		// covers that case.
		result.success = true;
		return result;
	}

}
