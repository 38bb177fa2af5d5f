package com.solvolor.business.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.solvolor.ui.R;
import com.weibo.sdk.android.WeiboException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The Weibo error-code map and the toasts a send's outcome gives. */
@RunWith(RobolectricTestRunner.class)
public class MyRequestListenerTest {

	@Test
	public void errorCodeMapLooksUpKnownCodesOnly() {
		assertEquals("token过期", MyRequestListener.ERROR_CODE_MAP.get("21327"));
		assertEquals("内容为空", MyRequestListener.ERROR_CODE_MAP.get("20008"));
		assertEquals("已经分享过了，不要太贪心哦", MyRequestListener.ERROR_CODE_MAP.get("20019"));
		assertNull(MyRequestListener.ERROR_CODE_MAP.get("99999"));
		assertNull(MyRequestListener.ERROR_CODE_MAP.get(""));
	}

	private MyRequestListener listener() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		return new MyRequestListener(activity, new MyWeiboShare(activity, "text", null));
	}

	@Test
	public void knownErrorCodeShowsItsMessage() {
		listener().onError(new WeiboException("{\"error\":\"x\",\"error_code\":20012}", 400));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("输入文字太长，请确认不超过140个字符", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownErrorCodeShowsGenericFailure() {
		MyRequestListener l = listener();
		l.onError(new WeiboException("{\"error\":\"x\",\"error_code\":12345}", 400));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(l.activity.getString(R.string.weibosdk_send_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ioErrorWithJsonMessageShowsGenericFailure() {
		MyRequestListener l = listener();
		l.onIOException(new IOException("{\"error\":\"timeout\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(l.activity.getString(R.string.weibosdk_send_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void successShowsSentToast() {
		MyRequestListener l = listener();
		l.onComplete("{}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(l.activity.getString(R.string.weibosdk_send_sucess), ShadowToast.getTextOfLatestToast());
	}
}
