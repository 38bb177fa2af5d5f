// Stand-in for the UnionPay payment plugin's entry (com.unionpay.UPPayAssistEx). Billing is not
// rebuilt and nothing is ever paid: startPay opens UPPayResultActivity, which answers the caller's
// onActivityResult with "pay_result" = "cancel" (as when the user leaves the plugin). Only a test
// may have it answer "success", through the package-visible field paidForTests (set by a helper
// that lies among the tests).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

	/** The request code the plugin's answer comes back with. */
	public static final int REQUEST_CODE = 10;

	/** Set by tests only: the next answers are "success". */
	static boolean paidForTests;

	/**
	 * Starts paying trade number tn ("00": production mode). 0: the plugin started; -1: it is
	 * missing; 2: it must be updated.
	 */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, UPPayResultActivity.class);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}

	/** The plugin is there already: nothing to install. */
	public static void installUPPayPlugin(Context context) {
	}
}
