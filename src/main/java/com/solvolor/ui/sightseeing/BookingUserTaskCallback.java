/*
 * Loads the payment configuration in the background through ApiClient.getAliKey. On completion it
 * stores the configuration on the second booking fragment and copies its partner, seller and both
 * RSA keys into AlipayConfig's static fields.
 */
package com.solvolor.ui.sightseeing;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.PaymentConfig;
import com.solvolor.ui.alipay.AlipayConfig;

class BookingUserTaskCallback  implements
BaseFragment.FragmentLoader{
    final SightseeingBookingSecondFragment fragment;

    BookingUserTaskCallback(SightseeingBookingSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
        // A null config leaves AlipayConfig's previous values in place. loadInBackground marks
        // success even when getAliKey returns null, so this check is the only guard.
        if (fragmentResult != null && fragmentResult.result != null) {
            this.fragment.paymentConfig = ((PaymentConfig) fragmentResult.result);
            AlipayConfig.PARTNER_ID = this.fragment.paymentConfig.partner;
            AlipayConfig.SELLER_ID = this.fragment.paymentConfig.seller;
            AlipayConfig.PRIVATE_KEY = this.fragment.paymentConfig.rsaPrivateKey;
            AlipayConfig.PUBLIC_KEY = this.fragment.paymentConfig.rsaPublicKey;
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        BaseFragment.FragmentResult result = this.fragment.new FragmentResult();
        PaymentConfig info = ApiClient.getInstance().getAliKey();
        result.result = info;
        result.success = true;
        return result;
    }
}
