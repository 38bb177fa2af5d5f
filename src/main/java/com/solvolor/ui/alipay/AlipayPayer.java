package com.solvolor.ui.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调用支付宝支付. The pay call blocks until the user finishes, so it runs on its own thread and
 * its answer, "resultStatus={..};memo={..};result={..}", is posted to the caller's handler as
 * Message(what, obj).
 */
public class AlipayPayer {

	/**
	 * Starts the pay request and returns true; the answer arrives later on the handler.
	 */
	public boolean pay(final String orderInfo, final Handler callback, final int what,
			final Activity activity) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Message msg = callback.obtainMessage(what, result);
				callback.sendMessage(msg);
			}
		}).start();
		return true;
	}
}
