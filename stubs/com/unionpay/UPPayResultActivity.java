// Part of the stand-in for the UnionPay payment plugin (see UPPayAssistEx): the plugin's screen,
// which at once answers "pay_result" = "cancel" (or "success" only when a test set
// UPPayAssistEx.paidForTests) and closes.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", UPPayAssistEx.paidForTests ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
