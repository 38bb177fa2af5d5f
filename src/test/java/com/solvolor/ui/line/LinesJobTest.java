/*
 * Drives the line screens end to end under Robolectric against a local server: the list with sort,
 * keyword search, day filter and paging, the detail screen and the notes, itinerary, gallery,
 * share, favourite and booking screens it starts, and both booking steps through to each payment
 * result. Each test builds its activity from an Intent with the same extras the app passes, then
 * works it through clicks and dialog buttons and reads the fragments' fields directly. setUp logs
 * out before every test, so only the booking test, which logs in itself, gets past the step-2
 * login check.
 */
package com.solvolor.ui.line;

import static com.solvolor.ui.AppTestSupport.tapFooter;
import static com.solvolor.ui.AppTestSupport.created;
import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.lastDialog;
import static com.solvolor.ui.AppTestSupport.login;
import static com.solvolor.ui.AppTestSupport.logout;
import static com.solvolor.ui.AppTestSupport.nextStarted;
import static com.solvolor.ui.AppTestSupport.pauseBetweenTaps;
import static com.solvolor.ui.AppTestSupport.lastToast;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static com.solvolor.ui.AppTestSupport.waitStarted;
import static com.solvolor.ui.AppTestSupport.waitStartedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.database.FavoriteDao;
import com.solvolor.model.Booking;
import com.solvolor.model.Line;
import com.solvolor.ui.R;
import com.solvolor.ui.booking.BookingFinishActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** Line list, line detail (notes, itinerary, gallery), booking steps 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class LinesJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		// The screens under test load their rows from this server, so it must be up before any
		// activity is built.
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Resets the signed-in state a previous test may have left, which rules_step2NeedsLogin
		// depends on.
		logout(ctx);
	}

	/**
	 * Returns the detail fragment only once its line has loaded, so callers can read views filled
	 * from it straight away.
	 */
	private LinesInfoFragment openDetail(String id) throws Exception {
		Intent intent = new Intent(ctx, LinesInfoActivity.class).putExtra("extra_name_name", "线路").putExtra("ID", id);
		LinesInfoActivity a = Robolectric.buildActivity(LinesInfoActivity.class, intent).setup().get();
		final LinesInfoFragment f = (LinesInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		// The line arrives after setup() returns, so reading the fragment earlier would see a null
		// line.
		waitFor(() -> f.line != null);
		return f;
	}

	/**
	 * Carries the id, name and prices of line L001, the same values the detail test reads back
	 * from the intent the booking button starts; 198 and 99 also produce the 495 total checked in
	 * step 2.
	 */
	private Booking booking() {
		Booking b = new Booking();
		b.setId("L001");
		b.setName("鹭屿一日游");
		b.setAdultPrice(198);
		b.setChildPrice(99);
		return b;
	}

	/**
	 * Starts step 1 directly with that booking instead of going through the detail screen.
	 */
	private LineBookingFirstActivity openStep1() {
		Intent intent = new Intent(ctx, LineBookingFirstActivity.class).putExtra("extra_name_name", "预定")
				.putExtra("booking", booking());
		return Robolectric.buildActivity(LineBookingFirstActivity.class, intent).setup().get();
	}

	/**
	 * The same count dialog serves adults and children; which one is set depends only on the
	 * button clicked first, and the typed value is applied when the positive button is pressed.
	 */
	private static void count(Activity a, int button, String value) {
		a.findViewById(button).performClick();
		AlertDialog d = lastDialog();
		((EditText) d.findViewById(R.id.people_num_edit)).setText(value);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * daysFromToday is relative to the current day, so -1 gives yesterday, which step 1 rejects as
	 * a start date, and 1 gives tomorrow, which it accepts.
	 */
	private static void pickDate(Activity a, int daysFromToday) {
		a.findViewById(R.id.start_date_btn).performClick();
		AlertDialog d = lastDialog();
		Calendar c = Calendar.getInstance();
		// Calendar.add carries over month and year ends, so the offset gives a real date on any
		// run day.
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		((DatePicker) d.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void submit(Activity a) {
		// Step 1's next control; each call leaves either an error toast or a started step-2 intent
		// for the asserts that follow.
		a.findViewById(R.id.prompt_tv).performClick();
		idle();
	}

	@Test
	public void homeTileListsTheLinesWithDayFilterSearchAndPriceSort() throws Exception {
		// Built from the action alone, as the home tile does, so resolveActivity checks that the
		// manifest maps that action to a screen.
		Intent intent = new Intent(LinesListActivity.ACTION).putExtra("extra_name_name", ctx.getString(R.string.tab_girdview_02));
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		LinesListActivity a = Robolectric.buildActivity(LinesListActivity.class, intent).setup().get();
		final LinesListFragment f = (LinesListFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		// The server holds six lines, so the unfiltered first load shows all six.
		waitFor(() -> f.lines.size() == 6);

		a.findViewById(R.id.list_order_price_layout).performClick();
		idle();
		// Checks each neighbouring pair, so any rise in price after the price header is clicked
		// fails.
		for (int i = 1; i < f.lines.size(); i++) {
			assertTrue(f.lines.get(i - 1).getPrice() >= f.lines.get(i).getPrice());
		}
		((EditText) a.findViewById(R.id.search_keyword)).setText("土楼");
		// Typing alone changes the list; no search button is pressed.
		idle();
		// Exactly one of the six lines matches the keyword.
		assertEquals(1, f.lines.size());
		((EditText) a.findViewById(R.id.search_keyword)).setText("");
		// Clearing the keyword is needed before the day filter, or the filter would apply to the
		// narrowed list.
		idle();

		a.findViewById(R.id.list_order_rank_layout).performClick();
		idle();
		// Filter entry 1 reloads the list, hence the wait; two lines remain and each name must
		// contain one of the two day-length words.
		f.onItemSelected(1);
		waitFor(() -> f.lines.size() == 2);
		for (Line l : f.lines) {
			assertTrue(l.getName().contains("一日") || l.getName().contains("半日"));
		}

		// List position 1 opens lines.get(0), as the ID assert shows, so positions run one ahead
		// of the list indexes.
		f.onItemClick(null, null, 1, 1);
		Intent started = nextStarted(a);
		assertEquals(LinesInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(f.lines.get(0).getId(), started.getStringExtra("ID"));
	}

	@Test
	public void detailLeadsToNotesItineraryGalleryFavouriteAndBooking() throws Exception {
		LinesInfoFragment f = openDetail("L001");
		Activity a = f.getActivity();
		// Line L001's name, taken from the loaded line.
		assertEquals("鹭屿一日游", ((TextView) a.findViewById(R.id.line_name)).getText().toString());

		a.findViewById(R.id.line_important).performClick();
		// nextStarted only yields the intent, so each sub-screen is built from it by hand to check
		// what it shows.
		Intent notes = nextStarted(a);
		assertEquals(LineImportActivity.class.getName(), notes.getComponent().getClassName());
		final Activity n = Robolectric.buildActivity(LineImportActivity.class, notes).setup().get();
		// The notes text loads after the screen starts, so the wait polls until it contains the
		// expected word.
		waitFor(() -> ((TextView) n.findViewById(R.id.important_attention)).getText().toString().contains("身份证"));

		a.findViewById(R.id.line_journey).performClick();
		Intent journey = nextStarted(a);
		assertEquals(LineJourneyActivity.class.getName(), journey.getComponent().getClassName());
		final Activity j = Robolectric.buildActivity(LineJourneyActivity.class, journey).setup().get();
		// L001 has one itinerary entry.
		waitFor(() -> ((ListView) j.findViewById(R.id.lv)).getAdapter().getCount() == 1);

		// Tapping the first image opens a gallery whose pager holds two images for this line.
		f.imageItems.get(0).performClick();
		Intent gallery = nextStarted(a);
		assertEquals(LineInfoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		Activity g = Robolectric.buildActivity(LineInfoGalleryActivity.class, gallery).setup().get();
		assertEquals(2, ((ViewPager) g.findViewById(R.id.viewpager)).getAdapter().getCount());

		a.findViewById(R.id.detail_share).performClick();
		((GridView) f.sharePopup.getContentView().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		idle();
		assertEquals("分享成功", lastToast());

		// Removes any earlier favourite so the tap below adds the line rather than finding it
		// already stored.
		new FavoriteDao(ctx).deleteFavorite("L001");
		pauseBetweenTaps();
		a.findViewById(R.id.detail_fav).performClick();
		// The favourite is stored only after the confirm dialog's positive button.
		lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(new FavoriteDao(ctx).isFavorite("L001"));

		a.findViewById(R.id.booking).performClick();
		Intent step1 = nextStarted(a);
		assertEquals(LineBookingFirstActivity.class.getName(), step1.getComponent().getClassName());
		// The step-1 intent carries the booking as a serializable extra, with the detail's name
		// and prices.
		Booking b = (Booking) step1.getSerializableExtra("booking");
		assertEquals("鹭屿一日游", b.getName());
		assertEquals(198.0, b.getAdultPrice(), 0.001);
		assertEquals(99.0, b.getChildPrice(), 0.001);
	}

	@Test
	public void bookingStep1ChecksDateCountsAndContactThenStep2OrdersAndPays() throws Exception {
		LineBookingFirstActivity a = openStep1();
		// Step 1 checks date, people count, contact name, telephone and agreement in that order,
		// showing one toast per submit, so each value is fixed in turn to reach the next error.
		pickDate(a, -1);
		submit(a);
		assertEquals(ctx.getString(R.string.booking_start_date_error), lastToast());
		pickDate(a, 1);
		// An adult count of 0 fails the people check even with a valid date.
		count(a, R.id.people_num_btn, "0");
		submit(a);
		assertEquals(ctx.getString(R.string.booking_people_num_error), lastToast());
		count(a, R.id.people_num_btn, "2");
		// Two adults and one child, which give the 495 total in step 2.
		count(a, R.id.child_num_btn, "1");
		submit(a);
		assertEquals(ctx.getString(R.string.booking_contact_error), lastToast());
		((EditText) a.findViewById(R.id.booking_name_edit)).setText("小游");
		submit(a);
		assertEquals(ctx.getString(R.string.booking_telephone_error), lastToast());
		((EditText) a.findViewById(R.id.booking_tel_edit)).setText("13800000000");
		// The agree box starts ticked, since earlier submits never reported it: this tap clears it
		// and gets the agreement error, and the next tap ticks it again.
		a.findViewById(R.id.agree_radio).performClick();
		submit(a);
		assertEquals(ctx.getString(R.string.booking_agree_error), lastToast());
		a.findViewById(R.id.agree_radio).performClick();
		submit(a);
		Intent step2 = nextStarted(a);
		assertEquals(LineBookingSecondActivity.class.getName(), step2.getComponent().getClassName());

		// Logging in before step 2 is built is required; without it the order button only shows
		// the login error.
		login(ctx);
		Activity b = Robolectric.buildActivity(LineBookingSecondActivity.class, step2).setup().get();
		assertEquals("鹭屿一日游", ((TextView) b.findViewById(R.id.booking_name)).getText().toString());
		assertEquals("小游", ((TextView) b.findViewById(R.id.booking_contact)).getText().toString());
		assertEquals("13800000000", ((TextView) b.findViewById(R.id.booking_telephone)).getText().toString());
		// 2 adults × 198 + 1 child × 99 = 396 + 99 = 495.
		assertTrue(((TextView) b.findViewById(R.id.booking_all_price)).getText().toString().contains("495"));

		b.findViewById(R.id.prompt_tv).performClick();
		// The first option of the choice dialog started from the order button leads to payment,
		// started for a result with a non-empty tn extra.
		shadowOf(lastDialog()).clickOnItem(0);
		Intent pay = waitStartedForResult(b);
		assertTrue(pay.getStringExtra("tn").length() > 0);
		assertEquals("预定成功,稍后会有工作人员与您联系", lastToast());
		// Three results are fed back to the same request: cancel and fail each show a dialog with
		// their message, and only success starts the finish screen.
		shadowOf(b).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		idle();
		assertEquals("用户取消了支付", shadowOf(lastDialog()).getMessage().toString());
		shadowOf(b).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		idle();
		assertEquals("支付失败！", shadowOf(lastDialog()).getMessage().toString());
		shadowOf(b).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals(BookingFinishActivity.class.getName(), waitStarted(b, BookingFinishActivity.class).getComponent().getClassName());
	}

	@Test
	public void rules_step2NeedsLogin() throws Exception {
		Intent intent = new Intent(ctx, LineBookingSecondActivity.class).putExtra("extra_name_name", "确认订单")
				.putExtra("booking", booking());
		// Built without logging in, since setUp logged out.
		Activity b = Robolectric.buildActivity(LineBookingSecondActivity.class, intent).setup().get();
		b.findViewById(R.id.prompt_tv).performClick();
		assertEquals(ctx.getString(R.string.user_login_error), lastToast());
	}

	@Test
	public void aKeywordTypedBetweenPagesLeavesTheNextPageLoadable() throws Exception {
		// The activity is only created here, so the page size can be set before the later start(),
		// resume() and visible() calls.
		ActivityController<LinesListActivity> c = created(LinesListActivity.class, new Intent(ctx, LinesListActivity.class));
		final LinesListFragment f = (LinesListFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.content_lay);
		// Pages of two, so the server's six lines take three pages.
		f.count = 2;
		c.start().resume().visible();
		// First page of two.
		waitFor(() -> f.lines.size() == 2);
		((EditText) c.get().findViewById(R.id.search_keyword)).setText("土楼");
		tapFooter(f.lineListView);
		// The local table counts every fetched row regardless of the keyword: 2 after the first
		// page, 4 after the second, 6 after the third.
		waitFor(() -> f.lineDb.queryProducts(null, null, null).size() == 4);
		tapFooter(f.lineListView);
		waitFor(() -> f.lineDb.queryProducts(null, null, null).size() == 6);
	}
}
