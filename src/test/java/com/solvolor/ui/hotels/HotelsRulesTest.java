/*
 * Checks the request body the hotel list builds and the list that comes back. It also checks the
 * guard and cancel path of the favourite dialog and the toasts of the share popup. before()
 * returns the JSON the list sends, so the tests first write the location and filter preferences
 * and then compare the exact string. ShareAnswer holds the status code the share flow reports;
 * tearDown sets it back to 200 so a failure code set in one test does not carry into the next.
 */
package com.solvolor.ui.hotels;

import static com.solvolor.ui.AppTestSupport.pauseBetweenTaps;
import static com.solvolor.ui.AppTestSupport.pressDialogButton;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvolor.database.FavoriteDao;
import com.solvolor.ui.R;
import com.umeng.socialize.controller.ShareAnswer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the hotel jobs rest on: the request body, the favourite guards and the share result. */
@RunWith(RobolectricTestRunner.class)
public class HotelsRulesTest {

	/**
	 * Application context for preferences, intents and the DAOs.
	 */
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		LocalServer.ensureStarted();
		pauseBetweenTaps();
		ctx = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		ShareAnswer.statusCode(200);
	}

	private HotelListFragment list() throws Exception {
		HotelsListActivity a = Robolectric.buildActivity(HotelsListActivity.class, new Intent(ctx, HotelsListActivity.class)).setup().get();
		final HotelListFragment f = (HotelListFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		waitFor(() -> f.hotelList.size() > 0);
		return f;
	}

	/**
	 * No name extra is passed here; the detail loads from the ID alone.
	 */
	private HotelInfoFragment detail(String id) throws Exception {
		HotelInfoActivity a = Robolectric.buildActivity(HotelInfoActivity.class,
				new Intent(ctx, HotelInfoActivity.class).putExtra("ID", id)).setup().get();
		final TextView name = (TextView) a.findViewById(R.id.hotel_name);
		waitFor(() -> name.getText().length() > 0);
		return (HotelInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
	}

	@Test
	public void requestCarriesLocationPageFiltersAndServicesWithoutBrackets() throws Exception {
		// The location stored under my_latitude and my_longitude appears in the body as the string
		// values lat and lon.
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit()
				.putString("my_latitude", "24.48").putString("my_longitude", "118.1").commit();
		// selectList 2 means two services, "p_0" and "p_1", so level and price sit under "p_21"
		// and "p_22".
		ctx.getSharedPreferences("hotelTypeList", 200).edit().putInt("selectList", 2).putString("p_0", "免费WiFi")
				.putString("p_1", "早餐").putString("p_21", "4").putString("p_22", "500").commit();
		HotelListFragment f = list();
		// The services are joined with a comma and no brackets. minPrice is "0" and maxPrice is
		// the cap, and the page part asks for page 1 with 20 per page.
		assertEquals("{\"lat\":\"24.48\",\"lon\":\"118.1\",\"page\":{\"page\":1,\"pageCount\":20},"
				+ "\"filters\":{\"minPrice\":\"0\",\"maxPrice\":\"500\",\"star\":\"4\"},\"services\":\"免费WiFi,早餐\"}", f.before());
		assertEquals(1, f.adapter.getCount());
		assertEquals("H003", f.hotelList.get(0).getId());
	}

	@Test
	public void noFilterSendsEmptyFiltersAndServicesAndListsEveryHotelCheapestFirst() throws Exception {
		HotelListFragment f = list();
		// With no location and no filter saved, lat and lon are left out, filters is an empty
		// object and services is an empty string.
		assertEquals("{\"page\":{\"page\":1,\"pageCount\":20},\"filters\":{},\"services\":\"\"}", f.before());
		assertEquals(5, f.adapter.getCount());
		// Without a filter all five come back cheapest first, so 海景大酒店 (680 in the job test) is
		// last.
		assertEquals("青年旅舍", f.hotelList.get(0).getName());
		assertEquals("海景大酒店", f.hotelList.get(4).getName());
	}

	@Test
	public void cancellingTheFavouriteDialogSavesNothingAndAFastSecondTapAsksNothing() throws Exception {
		HotelInfoFragment f = detail("H002");
		RadioButton fav = (RadioButton) f.getView().findViewById(R.id.detail_fav);
		pauseBetweenTaps();
		fav.performClick();
		// Keeps the dialog object so that the identity checks below can tell whether a later tap
		// opened a new one.
		Dialog first = ShadowAlertDialog.getLatestDialog();
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(new FavoriteDao(ctx).isFavorite("H002"));
		assertFalse(fav.isChecked());

		// A tap made straight after, with no pause, opens no new dialog and leaves the button
		// unchecked.
		fav.performClick();
		assertSame(first, ShadowAlertDialog.getLatestDialog());
		assertFalse(fav.isChecked());
		pauseBetweenTaps();
		// After the pause the guard lets a tap through again, and a new dialog appears.
		fav.performClick();
		assertNotSame(first, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void shareReportsSuccessAndTheFailureCode() throws Exception {
		HotelInfoFragment f = detail("H001");
		f.getView().findViewById(R.id.detail_share).performClick();
		GridView grid = (GridView) f.sharePopup.getContentView().findViewById(R.id.gridview);
		// The share popup offers six targets.
		assertEquals(6, grid.getAdapter().getCount());
		// While the code is 200, sharing succeeds and the popup closes afterwards.
		grid.performItemClick(null, 0, 0);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertFalse(f.sharePopup.isShowing());

		ShareAnswer.statusCode(40000);
		f.getView().findViewById(R.id.detail_share).performClick();
		grid = (GridView) f.sharePopup.getContentView().findViewById(R.id.gridview);
		// With the code set to 40000, the failure toast carries that code after "error code : ".
		grid.performItemClick(null, 4, 4);
		assertEquals("分享失败 : error code : 40000", ShadowToast.getTextOfLatestToast());
	}
}
