/*
 * Tests paying for a booking in step 2 through the channel picker, for sightseeing, souvenir and
 * route bookings. Each test logs in, opens step 2 and waits until the merchant partner id has been
 * fetched from the server. PayTaskAnswer.set and UPPayPaid.set choose the channel replies the
 * screens receive, and unpaid() resets both after every test. A paid Alipay reply is signed with
 * AlipayConfig.PRIVATE_KEY so the screen's signature check passes, while replies with a bad sign
 * or no sign must be refused and must not reach the finish screen. The finish and notice screens
 * are then checked from hand-made intents.
 */
package com.solvolor.ui.alipay;

import static com.solvolor.ui.AppTestSupport.login;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.alipay.sdk.app.PayTaskAnswer;
import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.banshouli.BanshouliBookingSecondActivity;
import com.solvolor.ui.booking.BookingFinishActivity;
import com.solvolor.ui.booking.BookingNoticeActivity;
import com.solvolor.ui.line.LineBookingSecondActivity;
import com.solvolor.ui.sightseeing.SightseeingBookingJobTest;
import com.solvolor.ui.sightseeing.SightseeingBookingSecondActivity;
import com.unionpay.UPPayPaid;
import com.unionpay.UPPayResultActivity;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The bookings' step 2 paid through each channel. The billing stand-ins answer unpaid, and
 * the screen shows the channel's cancel message; set paid by the test, the booking ends on the
 * finish screen. Then the finish and notice screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * Application context, fetched again for each test in setUp.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Logs in before any booking screen is built.
		login(ctx);
	}

	@After
	public void unpaid() {
		PayTaskAnswer.set(null);
		UPPayPaid.set(false);
	}

	/** Opens step 2 and waits for the merchant keys from /aliKey. */
	private SightseeingBookingSecondActivity openStepTwo() throws Exception {
		// Reuses the sightseeing test's intent for a ready-made step 2 booking.
		Intent second = SightseeingBookingJobTest.stepTwoIntent(ctx);
		// PARTNER_ID is static, so it is emptied first; the wait then proves this screen fetched a
		// fresh value instead of reusing one left by an earlier test.
		AlipayConfig.PARTNER_ID = "";
		SightseeingBookingSecondActivity b = Robolectric.buildActivity(SightseeingBookingSecondActivity.class, second)
				.setup().get();
		waitFor(() -> AlipayConfig.PARTNER_ID != null && AlipayConfig.PARTNER_ID.length() > 0);
		return b;
	}

	/**
	 * Kept consistent: price 38 × 2 people = total 76.
	 */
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

	/**
	 * Kept consistent: 1 adult × 199 = total 199.
	 */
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

	/**
	 * Generic form of openStepTwo for any step 2 screen, taking the booking in the "booking"
	 * extra. It empties PARTNER_ID and waits for the fetch in the same way.
	 */
	private <T extends FragmentActivity> T openStepTwo(Class<T> type, Booking booking) throws Exception {
		Intent intent = new Intent(ctx, type).putExtra("extra_name_name", "订单确认").putExtra("booking", booking);
		AlipayConfig.PARTNER_ID = "";
		T a = Robolectric.buildActivity(type, intent).setup().get();
		waitFor(() -> AlipayConfig.PARTNER_ID != null && AlipayConfig.PARTNER_ID.length() > 0);
		return a;
	}

	/** The channel's answer for a paid order, signed with the merchant test key pair the local server hands out. */
	private static void setPaid() {
		// The result's sign is an RSA signature over exactly content, so a check over the same
		// fields passes. PARTNER_ID must already be fetched, which the openStepTwo wait ensures.
		String content = "partner=\"" + AlipayConfig.PARTNER_ID + "\"&out_trade_no=\"JD1\"&success=\"true\"";
		PayTaskAnswer.set("resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\""
				+ RsaUtil.sign(content, AlipayConfig.PRIVATE_KEY) + "\"}");
	}

	/** The pay button, then a channel: 0 UnionPay, 1 Alipay. */
	private static void payWith(Activity b, int channel) {
		// prompt_tv is the pay button; the list items are in fixed order, so 0 picks UnionPay and
		// 1 picks Alipay.
		b.findViewById(R.id.prompt_tv).performClick();
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("请选择支付方式", String.valueOf(shadowOf(chooser).getTitle()));
		assertEquals(2, chooser.getListView().getAdapter().getCount());
		assertEquals("银联支付", chooser.getListView().getAdapter().getItem(0));
		assertEquals("支付宝支付", chooser.getListView().getAdapter().getItem(1));
		shadowOf(chooser).clickOnItem(channel);
	}

	private static boolean dialogSays(String title, String message) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Returns false instead of failing, so waitFor can poll it until the latest dialog is
		// showing with exactly this title and message.
		return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))
				&& message.equals(String.valueOf(shadowOf(d).getMessage()));
	}

	private static Intent finishScreenOpened(Activity a) {
		// Peeks without consuming the intent, so the repeated calls in waitFor and the checks
		// afterwards all see the same started activity.
		Intent next = shadowOf(a).peekNextStartedActivity();
		return next != null && next.getComponent() != null
				&& BookingFinishActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
	}

	@Test
	public void alipayUnpaidShowsTheCancelMessage() throws Exception {
		SightseeingBookingSecondActivity b = openStepTwo();
		payWith(b, 1);
		waitFor(() -> dialogSays("支付失败", "用户中途取消支付操作"));
		assertEquals(null, finishScreenOpened(b));
	}

	@Test
	public void alipayPaidEndsOnTheFinishScreen() throws Exception {
		final SightseeingBookingSecondActivity b = openStepTwo();
		setPaid();
		payWith(b, 1);
		waitFor(() -> finishScreenOpened(b) != null);
		Intent finish = finishScreenOpened(b);
		assertEquals("预定完成", finish.getStringExtra("extra_name_name"));
		assertEquals("预定成功！", finish.getStringExtra("ecode"));
		assertTrue(b.isFinishing());
	}

	@Test
	public void alipayAnswerWithABadSignIsRefused() throws Exception {
		final SightseeingBookingSecondActivity b = openStepTwo();
		// Has the success status, but the sign does not match the content, so the screen must
		// answer with check_sign_failed.
		PayTaskAnswer.set("resultStatus={9000};memo={};result={out_trade_no=\"JD1\"&success=\"true\"&sign_type=\"RSA\"&sign=\"AAAA\"}");
		payWith(b, 1);
		waitFor(() -> dialogSays("提示", ctx.getString(R.string.check_sign_failed)));
		assertEquals(null, finishScreenOpened(b));
	}

	@Test
	public void aSouvenirPaidAnswerWithoutASignIsRefused() throws Exception {
		final BanshouliBookingSecondActivity a = openStepTwo(BanshouliBookingSecondActivity.class, souvenirOrder());
		// A success status with an empty result, and so no sign, must be refused; the screen must
		// also stay open.
		PayTaskAnswer.set("resultStatus={9000};memo={};result={}");
		payWith(a, 1);
		waitFor(() -> dialogSays("提示", ctx.getString(R.string.check_sign_failed)));
		assertEquals(null, finishScreenOpened(a));
		assertFalse(a.isFinishing());
	}

	@Test
	public void aSouvenirOrderPaidEndsOnTheFinishScreen() throws Exception {
		final BanshouliBookingSecondActivity a = openStepTwo(BanshouliBookingSecondActivity.class, souvenirOrder());
		setPaid();
		payWith(a, 1);
		waitFor(() -> finishScreenOpened(a) != null);
		assertEquals("预定成功！", finishScreenOpened(a).getStringExtra("ecode"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aRouteOrderPaidIsCheckedWithTheServerAndEndsOnTheFinishScreen() throws Exception {
		final LineBookingSecondActivity a = openStepTwo(LineBookingSecondActivity.class, routeOrder());
		setPaid();
		payWith(a, 1);
		waitFor(() -> finishScreenOpened(a) != null);
		assertEquals("预定完成", finishScreenOpened(a).getStringExtra("extra_name_name"));
	}

	/** The UnionPay plugin stand-in's screen gives its answer back to step 2. */
	private static void answerFromPlugin(final SightseeingBookingSecondActivity b) throws Exception {
		// A one-slot array, because the lambda cannot assign a local variable.
		final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		waitFor(() -> {
			ShadowActivity.IntentForResult r;
			// Drains the started-for-result intents until the plugin's result activity turns up;
			// any other intent drained before it is dropped.
			while ((r = shadowOf(b).getNextStartedActivityForResult()) != null) {
				if (UPPayResultActivity.class.getName().equals(r.intent.getComponent().getClassName())) {
					found[0] = r;
					return true;
				}
			}
			return false;
		});
		Intent started = found[0].intent;
		// The plugin must be started with request code 10 and a non-empty "tn" extra.
		assertEquals(10, found[0].requestCode);
		assertTrue(started.getStringExtra("tn").length() > 0);
		UPPayResultActivity plugin = Robolectric.buildActivity(UPPayResultActivity.class, started).setup().get();
		// Builds the plugin activity from the same intent and hands its result code and intent
		// back to step 2, as the platform would on return.
		shadowOf(b).receiveResult(started, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
	}

	@Test
	public void unionPayUnpaidShowsTheCancelMessage() throws Exception {
		SightseeingBookingSecondActivity b = openStepTwo();
		payWith(b, 0);
		answerFromPlugin(b);
		waitFor(() -> dialogSays("支付结果通知", "用户取消了支付"));
		assertEquals(null, finishScreenOpened(b));
	}

	@Test
	public void unionPayPaidEndsOnTheFinishScreenWithTheServersAnswer() throws Exception {
		final SightseeingBookingSecondActivity b = openStepTwo();
		UPPayPaid.set(true);
		payWith(b, 0);
		answerFromPlugin(b);
		waitFor(() -> finishScreenOpened(b) != null);
		Intent finish = finishScreenOpened(b);
		// On UnionPay success, ecode carries the server's JSON reply, whose ordernum starts with
		// "JD".
		JSONObject reply = new JSONObject(finish.getStringExtra("ecode"));
		assertTrue(reply.getString("ordernum").startsWith("JD"));
		assertTrue(b.isFinishing());
	}

	@Test
	public void finishScreenShowsTheCodeOrTheFailure() throws Exception {
		// With an ecode, the finish text includes the code and the submit button closes the
		// screen. Without one, the failure label and an image are shown.
		Intent ok = new Intent(ctx, BookingFinishActivity.class).putExtra("extra_name_name", "预定完成")
				.putExtra("ecode", "123456");
		Activity a = Robolectric.buildActivity(BookingFinishActivity.class, ok).setup().get();
		assertTrue(((TextView) a.findViewById(R.id.booking_text)).getText().toString().contains("123456"));
		a.findViewById(R.id.submit_btn).performClick();
		assertTrue(a.isFinishing());

		Intent failed = new Intent(ctx, BookingFinishActivity.class).putExtra("extra_name_name", "预定完成");
		Activity f = Robolectric.buildActivity(BookingFinishActivity.class, failed).setup().get();
		assertEquals(ctx.getString(R.string.booking_failure_label),
				((TextView) f.findViewById(R.id.booking_text)).getText().toString());
		assertNotNull(((ImageView) f.findViewById(R.id.booking_image)).getDrawable());
	}

	@Test
	public void noticeScreenShowsEachBookingsNoticePage() throws Exception {
		String[] pages = {"line_notice.htm", "sightseeing_notice.htm", "banshouli_notice.htm"};
		// noticeType 20, 21 and 22 map to pages[type - 20], each loaded from the app's assets.
		// Every page must exist, and back must close the screen.
		for (int type = 20; type <= 22; type++) {
			Intent intent = new Intent(ctx, BookingNoticeActivity.class).putExtra("noticeType", type);
			Activity a = Robolectric.buildActivity(BookingNoticeActivity.class, intent).setup().get();
			WebView web = (WebView) a.findViewById(R.id.web_view);
			assertEquals("file:///android_asset/" + pages[type - 20], shadowOf(web).getLastLoadedUrl());
			assertNotNull(ctx.getAssets().open(pages[type - 20]));
			a.findViewById(R.id.back_iv).performClick();
			assertTrue(a.isFinishing());
		}
	}
}
