package com.solvolor.business.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.solvolor.ui.R;
import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Weibo error-code map and the toasts a send's outcome gives. */
@RunWith(RobolectricTestRunner.class)
public class MyRequestListenerTest {

	@Test
	public void knownErrorCodesMapToTheirMessageAndOthersShowTheGenericFailure() {
		assertEquals("token过期", MyRequestListener.ERROR_CODE_MAP.get("21327"));
		assertEquals("已经分享过了，不要太贪心哦", MyRequestListener.ERROR_CODE_MAP.get("20019"));
		assertNull(MyRequestListener.ERROR_CODE_MAP.get("99999"));
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		new MyRequestListener(activity, new MyWeiboShare(activity, "text", null))
				.onError(new WeiboException("{\"error\":\"x\",\"error_code\":12345}", 400));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.weibosdk_send_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailureWhoseMessageIsNotJsonOrMissingShowsTheGenericFailure() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MyRequestListener listener = new MyRequestListener(activity, new MyWeiboShare(activity, "text", null));
		listener.onError(new WeiboException("bad gateway", 502));
		assertEquals(activity.getString(R.string.weibosdk_send_failed), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		listener.onIOException(new IOException());
		assertEquals(activity.getString(R.string.weibosdk_send_failed), ShadowToast.getTextOfLatestToast());
	}
}
