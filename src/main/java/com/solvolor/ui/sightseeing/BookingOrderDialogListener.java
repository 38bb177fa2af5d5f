/*
 * Handles a choice in the pay-type dialog. It records the choice as the payment type, shows a
 * progress dialog saying the order is being generated, then starts the fragment's order-number
 * task against the ticket purchase endpoint with the fragment's request string.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;

import com.solvolor.ui.alipay.DialogUtil;

class BookingOrderDialogListener implements DialogInterface.OnClickListener {
    final SightseeingBookingSecondFragment fragment;

    BookingOrderDialogListener(SightseeingBookingSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the index of the tapped dialog item, so payType follows the order of the
        // dialog's items.
        this.fragment.payType = which;
        this.fragment.progressDialog = DialogUtil.showProgress(this.fragment.getActivity(), null, "正在生成订单,请稍后...",
                false, true);
        this.fragment.new OrderNoTask("https://tickets.example/sightseeing/ticket/buy")
                .execute(new String[]{this.fragment.before()});
    }
}
