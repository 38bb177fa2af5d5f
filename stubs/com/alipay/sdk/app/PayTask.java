// Stand-in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask). Billing is not rebuilt and
// nothing is ever paid: pay answers, after the pay screen would have closed, with the result string
// of a payment the user cancelled:
//   resultStatus={6001};memo={用户中途取消};result={}
// Only a test may give another answer (e.g. a paid one, signed with the test's own key), through
// the package-visible field answerForTests (set by a helper that lies among the tests).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Set by tests only: the answer of the next pay calls. */
	static String answerForTests;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Pays the signed order orderInfo. Blocks until the payment ends, so call it off the main
	 * thread; returns "resultStatus={..};memo={..};result={..}".
	 */
	public String pay(String orderInfo) {
		String answer = answerForTests;
		if (answer != null) {
			return answer;
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
