/*
 * Robolectric tests walk the spot booking flow against the local server, starting from the spot
 * detail's booking button. Without a saved login the button leads to the login screen; with one it
 * starts step 1 carrying a Booking. Step 1 is checked one field at a time, each bad value giving a
 * toast and no next screen, before a valid submit opens step 2 with the entered order. The static
 * stepTwoIntent replays that route so a test can start at step 2, here to show that submitting
 * without a login is refused.
 */
package com.solvolor.ui.sightseeing;

import static com.solvolor.ui.AppTestSupport.confirmDialog;
import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.lastDialog;
import static com.solvolor.ui.AppTestSupport.lastToast;
import static com.solvolor.ui.AppTestSupport.login;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.UserLoginActivity;
import com.solvolor.ui.booking.BookingNoticeActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Booking step 1 (login, date, people, contact, agreement, notice) and step 2. */
@RunWith(RobolectricTestRunner.class)
public class SightseeingBookingJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Opens spot S001's detail and returns once its name is bound, which marks the product as
	 * loaded.
	 */
	private SightseeingInfoActivity openDetail() throws Exception {
		Intent intent = new Intent(ctx, SightseeingInfoActivity.class).putExtra("extra_name_name", "鹭屿风景区")
				.putExtra("ID", "S001");
		SightseeingInfoActivity a = Robolectric.buildActivity(SightseeingInfoActivity.class, intent).setup().get();
		final TextView nameView = (TextView) a.findViewById(R.id.sightseeing_name);
		waitFor(() -> nameView.getText().length() > 0);
		return a;
	}

	/** Detail, booking button, step 1 filled in and submitted: the intent of step 2. */
	public static Intent stepTwoIntent(Context ctx) throws Exception {
		// Logs in, goes from the detail's booking button through step 1 with two people and the
		// prefilled fields, and returns the intent step 1 queued on submit, or null if a check
		// refused it.
		login(ctx);
		// A fresh instance lets the static method reuse openDetail with the caller's context;
		// JUnit does not run setUp for it, so the local server must already be started.
		SightseeingBookingJobTest t = new SightseeingBookingJobTest();
		t.ctx = ctx;
		SightseeingInfoActivity detail = t.openDetail();
		detail.findViewById(R.id.sightseeing_booking).performClick();
		Intent first = shadowOf(detail).getNextStartedActivity();
		SightseeingBookingFirstActivity a = Robolectric.buildActivity(SightseeingBookingFirstActivity.class, first)
				.setup().get();
		// Only the people count is set; the test below shows the other defaults pass step 1.
		setPeople(a, "2");
		a.findViewById(R.id.prompt_tv).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Opens the count dialog, types n into its field and accepts.
	 */
	private static void setPeople(SightseeingBookingFirstActivity a, String n) {
		a.findViewById(R.id.people_num_btn).performClick();
		AlertDialog d = lastDialog();
		((EditText) d.findViewById(R.id.people_num_edit)).setText(n);
		confirmDialog();
	}

	/**
	 * Submits and expects the given message as the toast and no started activity;
	 * getNextStartedActivity also empties the queue, so the next check starts fresh.
	 */
	private void expectToast(SightseeingBookingFirstActivity a, int message) {
		a.findViewById(R.id.prompt_tv).performClick();
		assertEquals(ctx.getString(message), lastToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void bookingNeedsALogin() throws Exception {
		// Clearing the saved login makes the booking button route to the login screen.
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().clear().commit();
		SightseeingInfoActivity a = openDetail();
		a.findViewById(R.id.sightseeing_booking).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void stepOneChecksEachFieldThenShowsTheOrderInStepTwo() throws Exception {
		login(ctx);
		SightseeingInfoActivity detail = openDetail();
		detail.findViewById(R.id.sightseeing_booking).performClick();
		Intent first = shadowOf(detail).getNextStartedActivity();
		assertEquals(SightseeingBookingFirstActivity.class.getName(), first.getComponent().getClassName());
		// The Booking handed to step 1 carries the product id.
		Booking booking = (Booking) first.getSerializableExtra("booking");
		assertEquals("P1001", booking.getId());

		SightseeingBookingFirstActivity a = Robolectric.buildActivity(SightseeingBookingFirstActivity.class, first)
				.setup().get();
		assertEquals("鹭屿风景区", ((TextView) a.findViewById(R.id.name)).getText().toString());
		assertEquals("P1001", ((TextView) a.findViewById(R.id.proids)).getText().toString());
		// The contact name and phone come prefilled from the logged-in user.
		assertEquals("小游", ((EditText) a.findViewById(R.id.booking_name_edit)).getText().toString());
		assertEquals("13800000000", ((EditText) a.findViewById(R.id.booking_tel_edit)).getText().toString());

		// A day in the past.
		Calendar c = Calendar.getInstance();
		// Yesterday, which step 1 must refuse.
		c.add(Calendar.DAY_OF_MONTH, -1);
		a.findViewById(R.id.start_date_btn).performClick();
		DatePicker picker = (DatePicker) lastDialog().findViewById(R.id.date_picker);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		confirmDialog();
		expectToast(a, R.string.booking_start_date_error);

		// Yesterday plus three days is two days ahead, a date step 1 accepts.
		c.add(Calendar.DAY_OF_MONTH, 3);
		a.findViewById(R.id.start_date_btn).performClick();
		picker = (DatePicker) lastDialog().findViewById(R.id.date_picker);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		confirmDialog();
		// Calendar months count from 0, hence the +1 in the yyyy-MM-dd string step 2 must show.
		String day = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH));

		// Zero people is refused.
		setPeople(a, "0");
		expectToast(a, R.string.booking_people_num_error);
		setPeople(a, "2");

		EditText name = (EditText) a.findViewById(R.id.booking_name_edit);
		EditText tel = (EditText) a.findViewById(R.id.booking_tel_edit);
		name.setText("");
		expectToast(a, R.string.booking_contact_error);
		name.setText("王五");
		tel.setText("");
		expectToast(a, R.string.booking_telephone_error);
		tel.setText("13900000001");
		// The agreement starts ticked: this click unticks it for the check, and the next ticks it
		// again.
		a.findViewById(R.id.agree_radio).performClick();
		expectToast(a, R.string.booking_agree_error);
		a.findViewById(R.id.agree_radio).performClick();
		((EditText) a.findViewById(R.id.memo_edit)).setText("上午到");

		a.findViewById(R.id.booking_notice_btn).performClick();
		Intent notice = shadowOf(a).getNextStartedActivity();
		assertEquals(BookingNoticeActivity.class.getName(), notice.getComponent().getClassName());
		// The notice screen is opened with noticeType 21.
		assertEquals(21, notice.getIntExtra("noticeType", 0));

		a.findViewById(R.id.prompt_tv).performClick();
		Intent second = shadowOf(a).getNextStartedActivity();
		assertEquals(SightseeingBookingSecondActivity.class.getName(), second.getComponent().getClassName());

		SightseeingBookingSecondActivity b = Robolectric.buildActivity(SightseeingBookingSecondActivity.class, second)
				.setup().get();
		assertEquals("鹭屿风景区", text(b, R.id.booking_name));
		assertEquals("P1001", text(b, R.id.booking_id));
		assertEquals(day, text(b, R.id.booking_start_date));
		assertEquals("2", text(b, R.id.booking_num_1));
		// A unit price of 100 for 2 people gives the total of 200.
		assertTrue(text(b, R.id.booking_price_1), text(b, R.id.booking_price_1).contains("100"));
		assertTrue(text(b, R.id.booking_all_price), text(b, R.id.booking_all_price).contains("200"));
		assertEquals("王五", text(b, R.id.booking_contact));
		assertEquals("13900000001", text(b, R.id.booking_telephone));
		assertEquals("上午到", text(b, R.id.booking_memo));
	}

	private static String text(SightseeingBookingSecondActivity b, int id) {
		return ((TextView) b.findViewById(id)).getText().toString();
	}

	@Test
	public void stepTwoWithoutALoginSaysSo() throws Exception {
		Intent second = stepTwoIntent(ctx);
		assertNotNull(second);
		// The saved login is cleared after step 1, so only step 2's submit finds it missing.
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().clear().commit();
		SightseeingBookingSecondActivity b = Robolectric.buildActivity(SightseeingBookingSecondActivity.class, second)
				.setup().get();
		b.findViewById(R.id.prompt_tv).performClick();
		// idle() runs the submit's posted work so its toast exists before it is read.
		idle();
		assertEquals(ctx.getString(R.string.user_login_error), lastToast());
	}
}
