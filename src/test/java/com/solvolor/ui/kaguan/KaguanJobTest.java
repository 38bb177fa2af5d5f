/*
 * Walks the coupon flow against the local server. The coupon home lists brands, a brand lists its
 * coupons, and a coupon opens its detail and then the booking screen, each built from the intent
 * the previous screen started. setUp logs out and each test logs in itself, so login state does
 * not carry from one test to the next. booking() builds the booking screen straight from extras
 * (free flag, unit price, content id and title). book() fills in quantity and phone, taps book and
 * runs the pending work.
 */
package com.solvolor.ui.kaguan;

import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.login;
import static com.solvolor.ui.AppTestSupport.logout;
import static com.solvolor.ui.AppTestSupport.nextStarted;
import static com.solvolor.ui.AppTestSupport.runFor;
import static com.solvolor.ui.AppTestSupport.lastToast;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static com.solvolor.ui.AppTestSupport.waitStartedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.ui.R;
import com.solvolor.ui.gonglue.kaGuanActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coupon lists, brand and coupon detail, booking (total in fen, unionpay, certificate check). */
@RunWith(RobolectricTestRunner.class)
public class KaguanJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Every test starts logged out.
		logout(ctx);
	}

	/**
	 * The unit price goes in as the string extra "salaPrice"; the total check below shows it is
	 * counted in fen.
	 */
	private Activity booking(boolean free, String price, String id, String name) {
		Intent intent = new Intent(ctx, KaguanBookingActivity.class).putExtra("extra_name_name", "预定").putExtra("isFree", free)
				.putExtra("salaPrice", price).putExtra("contentId", id).putExtra("titleName", name);
		return Robolectric.buildActivity(KaguanBookingActivity.class, intent).setup().get();
	}

	private static void book(Activity a, String num, String phone) {
		((EditText) a.findViewById(R.id.booking_num)).setText(num);
		((EditText) a.findViewById(R.id.booking_phone_edit)).setText(phone);
		a.findViewById(R.id.booking).performClick();
		// Runs the queued work so the validation toast, or the start of the order, has happened
		// before the caller checks.
		idle();
	}

	@Test
	public void homeTileBrandTapCouponDetailAndFreeBooking() throws Exception {
		login(ctx);
		// Only the action is set, and it must resolve to the coupon home screen.
		Intent intent = new Intent(kaGuanActivity.ACTION).putExtra("extra_name_name", "优惠");
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		Activity home = Robolectric.buildActivity(kaGuanActivity.class, intent).setup().get();
		final GridView brands = (GridView) home.findViewById(R.id.brand_gridview_fragment_recommend);
		// The adapter can be null until the brands arrive, hence the null check before counting
		// four.
		waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 4);
		brands.performItemClick(null, 0, 0);
		Intent info = nextStarted(home);
		assertEquals(KaguanInfoActivity.class.getName(), info.getComponent().getClassName());

		Activity brand = Robolectric.buildActivity(KaguanInfoActivity.class, info).setup().get();
		final ListView coupons = (ListView) brand.findViewById(R.id.list);
		// The first brand has one coupon.
		waitFor(() -> coupons.getAdapter().getCount() == 1);
		coupons.performItemClick(null, 0, 0);
		Intent couponIntent = nextStarted(brand);
		assertEquals(KaguanCouponActivity.class.getName(), couponIntent.getComponent().getClassName());

		final Activity coupon = Robolectric.buildActivity(KaguanCouponActivity.class, couponIntent).setup().get();
		waitFor(() -> ((TextView) coupon.findViewById(R.id.booking_name)).getText().length() > 0);
		assertEquals("沙茶面代金券", ((TextView) coupon.findViewById(R.id.booking_name)).getText().toString());
		coupon.findViewById(R.id.booking).performClick();
		Intent bookIntent = nextStarted(coupon);
		assertEquals(KaguanBookingActivity.class.getName(), bookIntent.getComponent().getClassName());
		// The coupon's free state reaches the booking screen as isFree.
		assertTrue(bookIntent.getBooleanExtra("isFree", false));

		final Activity b = Robolectric.buildActivity(KaguanBookingActivity.class, bookIntent).setup().get();
		assertEquals("1", ((EditText) b.findViewById(R.id.booking_num)).getText().toString());
		// A free coupon fixes the quantity at 1 and locks the field.
		assertFalse(b.findViewById(R.id.booking_num).isEnabled());
		b.findViewById(R.id.booking).performClick();
		// A free booking succeeds without a payment screen and then closes the screen.
		waitFor(() -> "预定成功！".equals(lastToast()));
		assertTrue(b.isFinishing());
	}

	@Test
	public void paidCouponComputesTheTotalInFenAndPaysByUnionPay() throws Exception {
		login(ctx);
		final Activity a = booking(false, "500", "Q2", "鹭屿门票优惠券");
		EditText num = (EditText) a.findViewById(R.id.booking_num);
		num.setText("3");
		// The total is only recomputed when the quantity field loses focus, so the listener is
		// called directly. For example, 500 fen × 3 = 1500 fen, shown as 15.0 after the money
		// unit.
		num.getOnFocusChangeListener().onFocusChange(num, false);
		assertEquals(ctx.getString(R.string.money_unit) + "15.0",
				((TextView) a.findViewById(R.id.booking_totalmoney)).getText().toString());

		book(a, "3", "13800000000");
		// A paid booking starts the payment screen for a result, carrying a non-empty tn from the
		// order.
		Intent pay = waitStartedForResult(a);
		assertTrue(pay.getStringExtra("tn").length() > 0);
		// A "cancel" result only shows a toast. The screen stays open, so the same request can be
		// answered again.
		shadowOf(a).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		idle();
		assertEquals("用户取消了支付", lastToast());
		// A "success" result completes the booking and finishes the screen.
		shadowOf(a).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		waitFor(() -> "预定成功！".equals(lastToast()));
		assertTrue(a.isFinishing());
	}

	@Test
	public void rules_quantityAndPhoneAreChecked() throws Exception {
		login(ctx);
		Activity a = booking(false, "500", "Q2", "鹭屿门票优惠券");
		// An empty quantity is caught before the phone number is checked.
		book(a, "", "13800000000");
		assertEquals("请输入数量", lastToast());
		book(a, "2", "12345");
		// "12345" is refused as a phone number.
		assertEquals(ctx.getString(R.string.user_telephone_error), lastToast());
		// A quantity that is no number is refused and no order is sent.
		book(a, "x2", "13800000000");
		assertEquals("输入的数量不合法", lastToast());
		// The invalid quantity is cleared from the field.
		assertEquals("", ((EditText) a.findViewById(R.id.booking_num)).getText().toString());
		// Running a second of scheduled work first gives any late order the time to start a
		// payment screen; none has started.
		runFor(1000);
		assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
	}
}
