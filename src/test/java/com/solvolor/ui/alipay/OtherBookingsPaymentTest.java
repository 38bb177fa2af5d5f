package com.solvolor.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alipay.sdk.app.PayTaskAnswer;
import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.banshouli.BanshouliBookingSecondActivity;
import com.solvolor.ui.booking.BookingFinishActivity;
import com.solvolor.ui.line.LineBookingSecondActivity;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * Issue 8: the souvenir and route orders' step 2 reach the Alipay stand-in through this package:
 * unpaid shows the cancel message; set paid by the test, the booking ends on the finish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherBookingsPaymentTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit()
				.putString("username", "demo").putString("password", "123456").commit();
	}

	@After
	public void unpaid() {
		PayTaskAnswer.set(null);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	private static Booking souvenirOrder() {
		Booking b = new Booking();
		b.setId("B002");
		b.setName("绿豆馅饼");
		b.setPrice(38);
		b.setPeopleNum(2);
		b.setTotalPrice(76);
		b.setContact("王五");
		b.setTelephone("13900000001");
		b.setAddress("思明区某路1号");
		return b;
	}

	private static Booking routeOrder() {
		Booking b = new Booking();
		b.setId("L001");
		b.setName("鹭屿一日游");
		b.setStartDate("2030-01-01");
		b.setAdultCount(1);
		b.setAdultPrice(199);
		b.setTotalPrice(199);
		b.setContact("王五");
		b.setTelephone("13900000001");
		return b;
	}

	private <T extends FragmentActivity> T openStepTwo(Class<T> type, Booking booking) throws Exception {
		Intent intent = new Intent(ctx, type).putExtra("extra_name_name", "订单确认").putExtra("booking", booking);
		AlipayConfig.PARTNER_ID = "";
		T a = Robolectric.buildActivity(type, intent).setup().get();
		waitFor(() -> AlipayConfig.PARTNER_ID != null && AlipayConfig.PARTNER_ID.length() > 0);
		return a;
	}

	private static void payWithAlipay(Activity a) {
		a.findViewById(R.id.prompt_tv).performClick();
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("请选择支付方式", String.valueOf(shadowOf(chooser).getTitle()));
		shadowOf(chooser).clickOnItem(1);
	}

	private static boolean dialogSays(String title, String message) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))
				&& message.equals(String.valueOf(shadowOf(d).getMessage()));
	}

	private static Intent finishScreenOpened(Activity a) {
		Intent next = shadowOf(a).peekNextStartedActivity();
		return next != null && next.getComponent() != null
				&& BookingFinishActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
	}

	private static void setPaid() {
		String content = "partner=\"" + AlipayConfig.PARTNER_ID + "\"&out_trade_no=\"X1\"&success=\"true\"";
		PayTaskAnswer.set("resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\""
				+ RsaUtil.sign(content, AlipayConfig.PRIVATE_KEY) + "\"}");
	}

	@Test
	public void souvenirOrderUnpaidShowsTheCancelMessage() throws Exception {
		BanshouliBookingSecondActivity a = openStepTwo(BanshouliBookingSecondActivity.class, souvenirOrder());
		payWithAlipay(a);
		waitFor(() -> dialogSays("支付失败", "用户中途取消支付操作"));
	}

	@Test
	public void souvenirOrderPaidEndsOnTheFinishScreen() throws Exception {
		final BanshouliBookingSecondActivity a = openStepTwo(BanshouliBookingSecondActivity.class, souvenirOrder());
		setPaid();
		payWithAlipay(a);
		waitFor(() -> finishScreenOpened(a) != null);
		assertEquals("预定成功！", finishScreenOpened(a).getStringExtra("ecode"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void routeOrderUnpaidShowsTheCancelMessage() throws Exception {
		LineBookingSecondActivity a = openStepTwo(LineBookingSecondActivity.class, routeOrder());
		payWithAlipay(a);
		waitFor(() -> dialogSays("支付失败", "用户中途取消支付操作"));
	}

	@Test
	public void routeOrderPaidIsCheckedWithTheServerAndEndsOnTheFinishScreen() throws Exception {
		final LineBookingSecondActivity a = openStepTwo(LineBookingSecondActivity.class, routeOrder());
		setPaid();
		payWithAlipay(a);
		waitFor(() -> finishScreenOpened(a) != null);
		assertEquals("预定完成", finishScreenOpened(a).getStringExtra("extra_name_name"));
	}
}
