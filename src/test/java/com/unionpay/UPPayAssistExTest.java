package com.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The UnionPay stand-in answers unpaid ("cancel"); only a test makes it answer "success". */
@RunWith(RobolectricTestRunner.class)
public class UPPayAssistExTest {

	@After
	public void unpaid() {
		UPPayPaid.set(false);
	}

	private static String answer() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(0, UPPayAssistEx.startPay(host, null, null, "201612160001", "00"));
		ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(UPPayAssistEx.REQUEST_CODE, request.requestCode);
		UPPayResultActivity plugin = Robolectric.buildActivity(UPPayResultActivity.class, request.intent).setup().get();
		assertTrue(plugin.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(plugin).getResultCode());
		Intent data = shadowOf(plugin).getResultIntent();
		return data.getStringExtra("pay_result");
	}

	@Test
	public void answersCancelled() {
		assertEquals("cancel", answer());
	}

	@Test
	public void answersPaidOnlyWhenATestSaysSo() {
		UPPayPaid.set(true);
		assertEquals("success", answer());
	}
}
