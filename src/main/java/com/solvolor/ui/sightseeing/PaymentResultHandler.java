/*
 * Turns payment and booking messages into UI on the second booking fragment, and every message
 * first dismisses the progress dialog. Message 1 carries a raw payment result string that is
 * parsed, sign-checked and mapped to either success or an error dialog. Message 200 carries text
 * that is shown on the finish screen. Both success paths open BookingFinishActivity and finish the
 * current activity, and any exception is caught and printed instead of propagating.
 */
package com.solvolor.ui.sightseeing;

import android.os.Handler;
import android.os.Message;

import com.solvolor.ui.R;
import com.solvolor.ui.alipay.AlipayErrorCodes;
import com.solvolor.ui.alipay.DialogUtil;
import com.solvolor.ui.alipay.PayResult;
import com.solvolor.ui.booking.BookingFinishActivity;

class PaymentResultHandler extends Handler {
    final SightseeingBookingSecondFragment fragment;

    PaymentResultHandler(SightseeingBookingSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            this.fragment.dismissProgress();
            String ret = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    DialogUtil.log("", ret);
                    try {
                        int startIndex = ret.indexOf("resultStatus=");
                        // Takes the text between "resultStatus={" and "};memo=". If "};memo=" is
                        // absent the end index is -1, so substring throws and the catch below
                        // shows the raw string instead.
                        String resultStatus = ret.substring("resultStatus={".length()
                                + startIndex, ret.indexOf("};memo="));
                        PayResult payResult = new PayResult(ret);
                        // A verifySign result of 1 shows the sign-check failure dialog and skips
                        // the status check entirely.
                        if (payResult.verifySign() == 1) {
                            DialogUtil.showDialog(this.fragment.getActivity(), "提示",
                                    this.fragment.getResources()
                                            .getString(R.string.check_sign_failed),
                                    android.R.drawable.ic_dialog_alert);
                        } else {
                            // Only the status 9000 counts as success.
                            if (resultStatus.equals("9000")) {
                                ret = "预定成功！";
                                BookingFinishActivity.start(this.fragment.getActivity(), "预定完成", "预定成功！");
                                this.fragment.getActivity().finish();
                            } else {
                                // Other statuses are looked up in AlipayErrorCodes, and an unknown
                                // code gets a generic payment-failed dialog.
                                String code_msg = AlipayErrorCodes.ERROR_CODE_MAP.get(resultStatus);
                                if (code_msg != null) {
                                    DialogUtil.showDialog(this.fragment.getActivity(), "支付失败",
                                            code_msg, R.drawable.infoicon);
                                } else {
                                    DialogUtil.showDialog(this.fragment.getActivity(), "提示",
                                            "支付失败。", R.drawable.infoicon);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showDialog(this.fragment.getActivity(), "提示", ret,
                                R.drawable.infoicon);
                    }
                    break;
                case 200:
                    String tokenString = (String) msg.obj;
                    BookingFinishActivity.start(this.fragment.getActivity(), "预定完成", tokenString);
                    this.fragment.getActivity().finish();
                    break;
            }
            super.handleMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
