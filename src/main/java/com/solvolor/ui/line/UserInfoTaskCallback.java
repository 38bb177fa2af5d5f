/*
 * Loads the Alipay payment settings for the second booking fragment. loadInBackground calls
 * ApiClient.getAliKey and marks success even when it returns null. onLoadFinished, given a
 * non-null config, keeps it as the fragment's orderForm. It then copies the partner, seller and
 * both RSA keys into AlipayConfig's static fields, so they change for the whole process.
 */
package com.solvolor.ui.line;

import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.PaymentConfig;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.alipay.AlipayConfig;

class UserInfoTaskCallback implements BaseFragment.FragmentLoader {
	final LineBookingSecondFragment fragment;

	UserInfoTaskCallback(LineBookingSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null && result.result != null) {
			fragment.orderForm = (PaymentConfig) result.result;
			AlipayConfig.PARTNER_ID = fragment.orderForm.partner;
			AlipayConfig.SELLER_ID = fragment.orderForm.seller;
			AlipayConfig.PRIVATE_KEY = fragment.orderForm.rsaPrivateKey;
			AlipayConfig.PUBLIC_KEY = fragment.orderForm.rsaPublicKey;
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		BaseFragment.FragmentResult result = fragment.new FragmentResult();
		PaymentConfig data = ApiClient.getInstance().getAliKey();
		result.result = data;
		result.success = true;

		return result;
	}
}
