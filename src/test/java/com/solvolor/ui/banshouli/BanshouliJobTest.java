/*
 * Drives the souvenir screens in Robolectric against the local server. It covers the list with
 * keyword search, price sort and paging, then the type filter screen. It also covers the detail
 * with its features, share and favourite, and the two booking steps through to payment. setUp
 * starts the server and logs out, so each test begins logged out and logs in itself where a step
 * needs it. The helpers build each activity from an intent like the one the app sends, then wait
 * for the fragment's asynchronous load before returning.
 */
package com.solvolor.ui.banshouli;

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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solvolor.database.FavoriteDao;
import com.solvolor.model.Booking;
import com.solvolor.model.Product;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.UserLoginActivity;
import com.solvolor.ui.booking.BookingFinishActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Souvenir list, type filter, detail, booking steps 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class BanshouliJobTest {

	/**
	 * The application context, used for strings, preferences, the favourites DAO and the login
	 * state.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// Logging out here keeps a login made by one test from carrying into the next.
		logout(ctx);
	}

	private BanshouliFragment openList() throws Exception {
		Intent intent = new Intent(BanshouliActivity.ACTION).putExtra("extra_name_name",
				ctx.getString(R.string.tab_girdview_05));
		// Checks that the home tile's action resolves in the manifest, so a missing intent filter
		// fails here rather than later.
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		BanshouliActivity a = Robolectric.buildActivity(BanshouliActivity.class, intent).setup().get();
		final BanshouliFragment f = (BanshouliFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		// The list loads asynchronously; the helper returns once the server's three souvenirs have
		// arrived.
		waitFor(() -> f.orderList.size() == 3);
		return f;
	}

	private BanshouliInfoFragment openDetail(String id) throws Exception {
		Intent intent = new Intent(ctx, BanshouliInfoActivity.class).putExtra("extra_name_name", "伴手礼").putExtra("ID", id);
		BanshouliInfoActivity a = Robolectric.buildActivity(BanshouliInfoActivity.class, intent).setup().get();
		final BanshouliInfoFragment f = (BanshouliInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		// A filled name view shows that the detail request has completed.
		waitFor(() -> f.nameView.getText().length() > 0);
		return f;
	}

	/**
	 * Matches souvenir B001 at price 128, which the step 1 and step 2 assertions read back.
	 */
	private Booking booking() {
		Booking b = new Booking();
		b.setId("B001");
		b.setName("高山乌龙茶礼盒");
		b.setPrice(128);
		b.setProIdStr("B001");
		return b;
	}

	private BanshouliBookFirstActivity openStep1() {
		Intent intent = new Intent(ctx, BanshouliBookFirstActivity.class).putExtra("extra_name_name", "预定")
				.putExtra("booking", booking());
		return Robolectric.buildActivity(BanshouliBookFirstActivity.class, intent).setup().get();
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void submit(Activity a) {
		// The screen's prompt_tv serves as the submit button. Running idle() afterwards lets the
		// posted toast appear before it is read.
		a.findViewById(R.id.prompt_tv).performClick();
		idle();
	}

	@Test
	public void homeTileListsTheProductsWithSearchSortAndOpensTheDetail() throws Exception {
		BanshouliFragment f = openList();
		// On the list screen prompt_tv is the filter button, and its label is checked here.
		assertEquals("筛选", ((TextView) f.getActivity().findViewById(R.id.prompt_tv)).getText().toString());

		((EditText) f.getView().findViewById(R.id.search_keyword)).setText("茶");
		idle();
		// Only one of the three souvenirs matches the keyword.
		assertEquals(1, f.orderList.size());
		assertEquals("高山乌龙茶礼盒", f.orderList.get(0).getProName());

		((EditText) f.getView().findViewById(R.id.search_keyword)).setText("");
		// The keyword is cleared first so all three products return. The price tab then orders
		// them from highest to lowest, which the two pairwise comparisons check.
		f.getView().findViewById(R.id.list_order_price_layout).performClick();
		idle();
		assertEquals(3, f.orderList.size());
		assertTrue(f.orderList.get(0).getPrice() >= f.orderList.get(1).getPrice());
		assertTrue(f.orderList.get(1).getPrice() >= f.orderList.get(2).getPrice());

		// Position 1 is the first product row because the header sits at 0. That is why the
		// started intent carries the id of orderList.get(0).
		f.onItemClick(null, null, 1, 1);
		Intent started = nextStarted(f.getActivity());
		assertEquals(BanshouliInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(f.orderList.get(0).getId(), started.getStringExtra("ID"));
	}

	@Test
	public void typeFilterIsSavedOnConfirmAndAppliedToTheList() throws Exception {
		BanshouliFragment list = openList();
		list.getActivity().findViewById(R.id.prompt_tv).performClick();
		// The filter tap only starts the type screen; the test then builds that screen from the
		// started intent.
		Intent typeIntent = nextStarted(list.getActivity());
		assertEquals(BanshouliTypeActivity.class.getName(), typeIntent.getComponent().getClassName());

		BanshouliTypeActivity a = Robolectric.buildActivity(BanshouliTypeActivity.class, typeIntent).setup().get();
		final BanshouliTypeFragment f = (BanshouliTypeFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		waitFor(() -> f.typeItems.size() == 3);
		// Tapping the first type row puts it in typeList, and the confirm tap then finishes the
		// activity.
		f.onItemClick(null, f.adapter.getView(0, null, null), 1, 0);
		assertEquals(1, f.typeList.size());
		a.findViewById(R.id.prompt_tv).performClick();
		assertTrue(a.isFinishing());

		// The confirm saves the number of chosen types, here 1, under selectList.
		assertEquals(1, ctx.getSharedPreferences("banshouli", 200).getInt("selectList", 0));
		// onResume is called by hand so the list rereads the saved filter. Every remaining product
		// then has the chosen type, and only one does.
		list.onResume();
		assertEquals(1, list.filterTypes.size());
		for (Product p : list.orderList) {
			assertEquals(f.typeItems.get(0).getName(), p.getProType());
		}
		assertEquals(1, list.orderList.size());
	}

	@Test
	public void detailShowsTheProductFeaturesFavouriteAndAsksForLoginBeforeBooking() throws Exception {
		BanshouliInfoFragment f = openDetail("B001");
		assertEquals("高山乌龙茶礼盒", f.nameView.getText().toString());
		assertTrue(f.priceView.getText().toString().contains("128"));
		Activity a = f.getActivity();

		a.findViewById(R.id.banshouli_tese).performClick();
		Intent tese = nextStarted(a);
		assertEquals(BanshouliIntroductionActivity.class.getName(), tese.getComponent().getClassName());
		Activity intro = Robolectric.buildActivity(BanshouliIntroductionActivity.class, tese).setup().get();
		// The features button opens the introduction screen, which shows the product size.
		assertEquals("250g", ((TextView) intro.findViewById(R.id.prosize)).getText().toString());

		// While logged out, booking leads to the login screen. After login(ctx), the same tap
		// starts step 1 with the product as a Booking extra.
		a.findViewById(R.id.booking).performClick();
		assertEquals(UserLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		login(ctx);
		a.findViewById(R.id.booking).performClick();
		Intent step1 = nextStarted(a);
		assertEquals(BanshouliBookFirstActivity.class.getName(), step1.getComponent().getClassName());
		assertEquals("高山乌龙茶礼盒", ((Booking) step1.getSerializableExtra("booking")).getName());

		a.findViewById(R.id.detail_share).performClick();
		((GridView) f.sharePopup.getContentView().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		idle();
		assertEquals("分享成功", lastToast());

		// The favourite is removed first so the tap adds it rather than removing it.
		// refreshFavState brings the button in line with the database.
		new FavoriteDao(ctx).deleteFavorite("B001");
		f.refreshFavState();
		pauseBetweenTaps();
		a.findViewById(R.id.detail_fav).performClick();
		// The add goes through a confirmation dialog; its positive button stores the favourite.
		lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(new FavoriteDao(ctx).isFavorite("B001"));
	}

	@Test
	public void bookingStep1ChecksEachFieldThenStep2OrdersAndPaysByUnionPay() throws Exception {
		BanshouliBookFirstActivity a = openStep1();
		assertEquals("高山乌龙茶礼盒", ((TextView) a.findViewById(R.id.name)).getText().toString());

		// Each submit with one more field filled shows the error for the next missing item, in
		// this order: contact, telephone, address, agreement.
		submit(a);
		assertEquals(ctx.getString(R.string.booking_contact_error), lastToast());
		set(a, R.id.booking_name_edit, "小游");
		submit(a);
		assertEquals(ctx.getString(R.string.booking_telephone_error), lastToast());
		set(a, R.id.booking_tel_edit, "13800000000");
		submit(a);
		assertEquals(ctx.getString(R.string.booking_address_error), lastToast());
		set(a, R.id.booking_address, "老街1号");
		// After one tap on agree_radio the agreement error shows; a second tap lets the form go
		// through to step 2.
		a.findViewById(R.id.agree_radio).performClick();
		submit(a);
		assertEquals(ctx.getString(R.string.booking_agree_error), lastToast());
		a.findViewById(R.id.agree_radio).performClick();
		submit(a);
		Intent step2 = nextStarted(a);
		assertEquals(BanshouliBookingSecondActivity.class.getName(), step2.getComponent().getClassName());

		// The user is logged in before step 2 because that screen refuses to pay without a login,
		// as the next test shows.
		login(ctx);
		Activity b = Robolectric.buildActivity(BanshouliBookingSecondActivity.class, step2).setup().get();
		assertEquals("小游", ((TextView) b.findViewById(R.id.booking_contact)).getText().toString());
		assertEquals("13800000000", ((TextView) b.findViewById(R.id.booking_telephone)).getText().toString());
		assertTrue(((TextView) b.findViewById(R.id.booking_all_price)).getText().toString().contains("128"));

		b.findViewById(R.id.prompt_tv).performClick();
		AlertDialog chooser = lastDialog();
		assertNotNull(chooser);
		// The first choice in the payment chooser starts a for-result pay activity whose tn extra
		// is not empty.
		shadowOf(chooser).clickOnItem(0);
		ShadowActivity sb = shadowOf(b);
		Intent pay = waitStartedForResult(b);
		assertTrue(pay.getStringExtra("tn").length() > 0);
		// A cancel result shows a dialog and leaves the screen open. The same request answered
		// with success then starts the finish screen.
		sb.receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		idle();
		assertEquals("用户取消了支付", shadowOf(lastDialog()).getMessage().toString());

		sb.receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		Intent finish = waitStarted(b, BookingFinishActivity.class);
		assertEquals(BookingFinishActivity.class.getName(), finish.getComponent().getClassName());
	}

	@Test
	public void rules_quantityZeroIsRefusedAndStep2NeedsLogin() throws Exception {
		BanshouliBookFirstActivity a = openStep1();
		a.findViewById(R.id.people_num_btn).performClick();
		AlertDialog d = lastDialog();
		((EditText) d.findViewById(R.id.people_num_edit)).setText("0");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// A quantity of 0 in the count dialog is refused with a toast.
		assertEquals("预定份数不能小于0", lastToast());

		Intent intent = new Intent(ctx, BanshouliBookingSecondActivity.class).putExtra("extra_name_name", "订单确认")
				.putExtra("booking", booking());
		// Step 2 is opened directly while logged out, so its submit stops at the login error.
		Activity b = Robolectric.buildActivity(BanshouliBookingSecondActivity.class, intent).setup().get();
		b.findViewById(R.id.prompt_tv).performClick();
		assertEquals(ctx.getString(R.string.user_login_error), lastToast());
	}

	@Test
	public void aKeywordTypedBetweenPagesLeavesTheNextPageLoadable() throws Exception {
		// The controller is only created here, so count can be set before start() loads the first
		// page.
		ActivityController<BanshouliActivity> c = created(BanshouliActivity.class, new Intent(ctx, BanshouliActivity.class));
		final BanshouliFragment f = (BanshouliFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.content_lay);
		// Pages of one, so the server's three souvenirs take three pages.
		f.count = 1;
		c.start().resume().visible();
		waitFor(() -> f.orderList.size() == 1);
		((EditText) c.get().findViewById(R.id.search_keyword)).setText("漆线");
		tapFooter(f.listView);
		// queryProducts with no filter counts every cached row, so it measures pages fetched
		// rather than what the keyword shows.
		waitFor(() -> f.dbHelper.queryProducts(null, null, null).size() == 2);
		tapFooter(f.listView);
		waitFor(() -> f.dbHelper.queryProducts(null, null, null).size() == 3);
	}
}
