/*
 * Robolectric tests drive the user's order list against the local server, signed in as a demo
 * account written to shared preferences before each test. One test buys a free coupon through
 * ApiClient, finds it by search, opens its certificate screen and checks its fields and QR image
 * address. Another swaps in hand-built tickets to check both sort tabs and which detail screen
 * each type code opens. A third opens the server's own hotel and other orders, and the last shows
 * that a wrong password leaves the list empty. Each detail screen is built by hand from the intent
 * the list queued.
 */
package com.solvolor.ui.settings;

import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.common.FileUtil;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.UserTicket;
import com.solvolor.ui.R;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** "My orders" lists the user's tickets, and a coupon opens its certificate with the QR code. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobTest {

	static {
		// The coupon screen's QR gateway points at this machine (the local server's port 9002).
		System.setProperty("solvolor.qr.gateway", "127.0.0.1:9002");
	}

	/**
	 * Application context from Robolectric, set in setUp and used for preferences, intents and
	 * string resources.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the list screen started next already reads this user
		// and password; the freegouid value is the same id the coupon test orders.
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit()
				.putString("username", "demo").putString("password", "123456")
				.putString("freegouid", "FG0001").commit();
	}

	/**
	 * Starts the order list the way the app does, with its title extra, and returns the fragment
	 * only once the adapter holds at least one ticket, so every caller needs the demo account to
	 * have orders on the server.
	 */
	private UserTicketsListFragment openList() throws Exception {
		Intent intent = new Intent(ctx, UserTicketsListActivity.class).putExtra("extra_name_name", "我的订单");
		UserTicketsListActivity a = Robolectric.buildActivity(UserTicketsListActivity.class, intent).setup().get();
		final UserTicketsListFragment f = content(a);
		waitFor(() -> f.adapter.getCount() > 0);
		return f;
	}

	@Test
	public void ordersListTheUsersCouponAndItOpensWithItsQrCode() throws Exception {
		// A free coupon bought through the app's own client.
		String reply = ApiClient.getInstance().submitOrder("FG0001", "", "0", "Q1", "1", "Q1", "demo",
				"13800000000", "demo", "123456");
		// The reply is passed as the assert message, so a failed order shows what the server
		// answered.
		assertTrue(reply, reply.contains("cert_no"));

		UserTicketsListFragment f = openList();
		EditText keyword = (EditText) f.getView().findViewById(R.id.search_keyword);
		keyword.setText("沙茶面");
		// idle() lets the search filter run on the main looper before the first row is read.
		idle();
		UserTicket coupon = f.adapter.getTicket(0);
		assertEquals("沙茶面代金券", coupon.getName());
		// The coupon's type code, checked here so the click below is expected to open the coupon
		// screen.
		assertEquals(97, coupon.getType());

		// The row (after the list's header) opens the coupon's own screen with the ticket.
		ListView list = (ListView) f.getView().findViewById(R.id.order_list);
		// Adapter row 0 is list position 1, because the header takes position 0.
		list.performItemClick(null, 1, 1);
		// getNextStartedActivity takes the intent off Robolectric's queue; Robolectric does not
		// launch it, so the next screen is built from that intent by hand.
		Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(UserTicketsIdYhjActivity.class.getName(), next.getComponent().getClassName());

		UserTicketsIdYhjActivity a = Robolectric.buildActivity(UserTicketsIdYhjActivity.class, next).setup().get();
		final TextView code = (TextView) a.findViewById(R.id.consumer_code);
		// The code view can still be empty right after setup, so the test polls until it has text.
		waitFor(() -> code.getText().length() > 0);
		String cert = code.getText().toString();
		assertTrue(cert, cert.startsWith("YH"));
		// getYhEndTime on the list's ticket holds the same certificate number the screen shows.
		assertEquals(coupon.getYhEndTime(), cert);
		assertEquals("沙茶面代金券", ((TextView) a.findViewById(R.id.booking_name)).getText().toString());
		assertEquals(ctx.getString(R.string.my_order_state_yhj_1),
				((TextView) a.findViewById(R.id.consumer_state)).getText().toString());
		// The expiry (yyyyMMdd, kept in the ticket too) is shown as yyyy-MM-dd.
		String end = coupon.getPayCode();
		// Splits the stored expiry after its fourth and sixth characters and joins the three parts
		// with hyphens, the form the screen must show.
		assertEquals(end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6),
				((TextView) a.findViewById(R.id.kaguan_explant_time)).getText().toString());

		// The unit price is the certificate's balance in cents (a free coupon here).
		assertEquals(ctx.getString(R.string.money_unit) + "0.0",
				((TextView) a.findViewById(R.id.booking_price)).getText().toString());

		// The QR image comes from the gateway setting, here this machine.
		UserTicketsIdYhjFragment yhj = content(a);
		// The URL is private to the image view's helper, so it is read by reflection through the
		// fields imageHelper and mUrl.
		Object helper = ReflectionHelpers.getField(yhj.codeImageView, "imageHelper");
		String url = ReflectionHelpers.getField(helper, "mUrl");
		assertEquals("http://127.0.0.1:9002/igateway/genTDCode?content=" + cert, url);
		// Fetching that URL must give a decodable Bitmap, which shows the gateway property reached
		// a server that answers.
		assertNotNull(FileUtil.loadFromUrl(url, Bitmap.class));
	}

	/**
	 * Builds a list ticket with state 2, a linker of N plus the type code, the time string stored
	 * through setHotelTypeIds, the total as CPrice and two night strings as proIdList; the time
	 * sort asserted below follows the third argument.
	 */
	private static UserTicket ticket(int type, String name, String addTime, double total) {
		UserTicket t = new UserTicket();
		t.setType(type);
		t.setName(name);
		t.setState(2);
		t.setLinker("N" + type);
		t.setHotelTypeIds(addTime);
		t.setCPrice(total);
		t.setProIdList(new ArrayList<String>(Arrays.asList("2026-05-01", "2026-05-02")));
		return t;
	}

	@Test
	public void eachTicketTypeOpensItsOwnScreenAndTheTabsSort() throws Exception {
		UserTicketsListFragment f = openList();
		// Replaces whatever the server returned with six hand-made tickets; refreshTickets then
		// rebuilds the adapter from allTickets.
		f.allTickets = new ArrayList<UserTicket>(Arrays.asList(ticket(1, "环岛一日游", "2026-03-01 10:00:00", 300),
				ticket(2, "鹭屿门票", "2026-03-03 10:00:00", 100), ticket(3, "馅饼礼盒", "2026-03-02 10:00:00", 50),
				ticket(4, "海景酒店", "2026-03-05 10:00:00", 800), ticket(99, "其他票据", "2026-03-04 10:00:00", 10),
				ticket(98, "不可打开", "2026-03-06 10:00:00", 1)));
		f.refreshTickets();
		// Newest first by default; the price tab sorts by total, cheapest first.
		assertEquals("不可打开", f.adapter.getTicket(0).getName());
		// Cheapest first: totals 1, 10, 50, 100, 300, 800 put type 98 at index 0 and the hotel at
		// index 5.
		f.getView().findViewById(R.id.list_order_price_layout).performClick();
		assertEquals("不可打开", f.adapter.getTicket(0).getName());
		assertEquals("海景酒店", f.adapter.getTicket(5).getName());
		// The time tab now lists oldest first: types 1, 3, 2, 99, 4, 98, the order the screens and
		// labels arrays follow.
		f.getView().findViewById(R.id.list_order_time_layout).performClick();
		assertEquals("环岛一日游", f.adapter.getTicket(0).getName());

		Class<?>[] screens = {UserTicketsIdLineActivity.class, UserTicketsIdBanshouliActivity.class,
				UserTicketsIdJdActivity.class, UserTicketsIdOtherActivity.class, UserTicketsIdHotelActivity.class};
		String[] labels = {"旅游线路", "伴手礼", "景点门票", ctx.getString(R.string.other), "酒店"};
		// Adapter index i is clicked at list position i + 1, past the header; the loop stops
		// before index 5, the type 98 ticket.
		for (int i = 0; i < screens.length; i++) {
			// The row's type label follows the type code (1 line, 2 sight ticket, 3 souvenir).
			android.view.View row = f.adapter.getView(i, null, (ListView) f.getView().findViewById(R.id.order_list));
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.tickets_type)).getText().toString());
			f.onItemClick(null, null, i + 1, i + 1);
			Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			android.app.Activity screen = Robolectric.buildActivity(
					screens[i].asSubclass(android.app.Activity.class), next).setup().get();
			UserTicket t = f.adapter.getTicket(i);
			// The order-number view is only checked for types other than 99.
			if (t.getType() != 99) {
				assertEquals(t.getLinker(), ((TextView) screen.findViewById(R.id.tickets_order_num)).getText().toString());
			}
			assertEquals(t.getName(), ((TextView) screen.findViewById(R.id.booking_name)).getText().toString());
			if (t.getType() == 4) {
				// The hotel's nights are joined with the ideographic comma.
				assertEquals("2026-05-01、2026-05-02",
						((TextView) screen.findViewById(R.id.user_ticket_hotel_date)).getText().toString());
			}
		}
		// Type 98 opens nothing.
		f.onItemClick(null, null, 6, 6);
		// Position 6 is the type 98 ticket, and no intent is queued for it.
		assertEquals(null, shadowOf(f.getActivity()).getNextStartedActivity());
	}

	@Test
	public void theDemoAccountsHotelAndOtherOrdersOpenWithTheirFields() throws Exception {
		UserTicketsListFragment f = openList();
		// The scan keeps the last index of a hotel (type 4) and of an other ticket (type 99); -1
		// remains if the demo account has none, which the assert below rejects.
		int hotel = -1, other = -1;
		for (int i = 0; i < f.adapter.getCount(); i++) {
			int type = f.adapter.getTicket(i).getType();
			hotel = type == 4 ? i : hotel;
			other = type == 99 ? i : other;
		}
		assertTrue(hotel >= 0 && other >= 0);

		// List position is the index plus one for the header.
		f.onItemClick(null, null, hotel + 1, hotel + 1);
		Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
		UserTicketsIdHotelActivity h = Robolectric.buildActivity(UserTicketsIdHotelActivity.class, next).setup().get();
		// These values come from the local server's demo hotel order, not from the test.
		assertEquals("海景大酒店", ((TextView) h.findViewById(R.id.booking_name)).getText().toString());
		assertEquals("豪华海景房", ((TextView) h.findViewById(R.id.user_ticket_hotel_type)).getText().toString());
		assertEquals("2026-05-01、2026-05-02", ((TextView) h.findViewById(R.id.user_ticket_hotel_date)).getText().toString());
		assertEquals("小游", ((TextView) h.findViewById(R.id.booking_contact)).getText().toString());
		assertEquals("需要无烟房", ((TextView) h.findViewById(R.id.booking_memo)).getText().toString());

		f.onItemClick(null, null, other + 1, other + 1);
		next = shadowOf(f.getActivity()).getNextStartedActivity();
		UserTicketsIdOtherActivity o = Robolectric.buildActivity(UserTicketsIdOtherActivity.class, next).setup().get();
		assertEquals("环岛观光车票", ((TextView) o.findViewById(R.id.booking_name)).getText().toString());
		assertEquals("2026-12-31", ((TextView) o.findViewById(R.id.textYhEndTime)).getText().toString());
		assertEquals("13800000000", ((TextView) o.findViewById(R.id.booking_telephone)).getText().toString());
	}

	@Test
	public void aWrongPasswordShowsNoTickets() throws Exception {
		// Only the password changes; the user name and freegouid from setUp stay.
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().putString("password", "wrong").commit();
		Intent intent = new Intent(ctx, UserTicketsListActivity.class).putExtra("extra_name_name", "我的订单");
		UserTicketsListActivity a = Robolectric.buildActivity(UserTicketsListActivity.class, intent).setup().get();
		final UserTicketsListFragment f = content(a);
		final android.view.View loading = f.getView().findViewById(R.id.loding_v);
		// Loading counts as over once either the loading panel or its progress bar is hidden,
		// since a failed login gives no ticket to wait for.
		waitFor(() -> loading.getVisibility() != android.view.View.VISIBLE
				|| f.getView().findViewById(R.id.loding_pb).getVisibility() != android.view.View.VISIBLE);
		assertEquals(0, f.adapter.getCount());
		// allTickets may be left null or set empty after the failed load; both mean no tickets.
		assertTrue(f.allTickets == null || f.allTickets.isEmpty());
	}
}
