/*
 * Runs the hotel screens against the local server with Robolectric. Filters reach the list through
 * the "hotelTypeList" preferences, so each test clears or writes them before opening a list.
 * Helpers open a list and wait for its first page, or open a detail for an id and wait until its
 * name is shown. The tests then tap views and follow each started intent into the next screen.
 * Favourite and trip state is checked through the DAOs as well as through the buttons.
 */
package com.solvolor.ui.hotels;

import static com.solvolor.ui.AppTestSupport.pauseBetweenTaps;
import static com.solvolor.ui.AppTestSupport.confirmDialog;
import static com.solvolor.ui.AppTestSupport.created;
import static com.solvolor.ui.AppTestSupport.tapFooter;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;
import com.solvolor.ui.RealTabHostShadow;
import com.solvolor.ui.mymap.MapInfoActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Hotel list with filters, filter screen, detail and introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class HotelsJobTest {

	// Application context, used to build intents, read preferences and open the DAOs.
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		LocalServer.ensureStarted();
		// Called before taps that must open a dialog; the rules test shows that a second tap made
		// too soon after the first opens none.
		pauseBetweenTaps();
		ctx = RuntimeEnvironment.getApplication();
	}

	// Writes the filter in the form the filter screen saves it: one service under "p_0" with
	// "selectList" 1, then level and price under "p_11" and "p_12". The rules test uses two
	// services and writes "p_21" and "p_22" instead. clear() first drops keys left by another
	// test.
	private void saveFilter(String service, String level, String price) {
		ctx.getSharedPreferences("hotelTypeList", 200).edit().clear().putInt("selectList", 1)
				.putString("p_0", service).putString("p_11", level).putString("p_12", price).commit();
	}

	// Runs the full lifecycle and then waits for a non-empty list, because hotels arrive
	// asynchronously from the local server.
	private HotelsListActivity openList(Intent intent) throws Exception {
		HotelsListActivity activity = Robolectric.buildActivity(HotelsListActivity.class, intent).setup().get();
		final HotelListFragment f = listOf(activity);
		waitFor(() -> f.hotelList.size() > 0);
		return activity;
	}

	// The list fragment sits in the activity's content_lay container.
	private static HotelListFragment listOf(HotelsListActivity a) {
		return (HotelListFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
	}

	// Opens a detail with the same name and ID extras the list passes, and returns once the name
	// view has text, meaning the hotel has loaded.
	private HotelInfoFragment openDetail(String id) throws Exception {
		Intent intent = new Intent(ctx, HotelInfoActivity.class).putExtra("extra_name_name", "酒店").putExtra("ID", id);
		HotelInfoActivity a = Robolectric.buildActivity(HotelInfoActivity.class, intent).setup().get();
		final HotelInfoFragment f = (HotelInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		final TextView name = (TextView) a.findViewById(R.id.hotel_name);
		waitFor(() -> name.getText().length() > 0);
		return f;
	}

	@Test
	public void homeTileOpensTheFilteredListAndATapOpensTheDetail() throws Exception {
		// Parking as the service, level "0" and a 500 price cap leave two of the five hotels.
		saveFilter("停车场", "0", "500");
		// Takes the intent from the home tile rather than building one, so its action, its label
		// and its resolution in the manifest are checked as well.
		Intent intent = AppTestSupport.homeTile(5);
		assertEquals(HotelsListActivity.ACTION, intent.getAction());
		assertEquals(ctx.getString(R.string.tab_girdview_06), intent.getStringExtra("extra_name_name"));
		assertNotNull(ctx.getPackageManager().resolveActivity(intent, 0));
		HotelsListActivity activity = openList(intent);
		HotelListFragment f = listOf(activity);
		assertEquals(2, f.adapter.getCount());
		assertEquals("湖滨商务酒店", f.hotelList.get(0).getName());
		assertEquals("园博度假酒店", f.hotelList.get(1).getName());

		// The default order is cheapest first, as the rules test shows. Tapping the price header
		// moves the other hotel to the top, so the tap flips the order.
		activity.findViewById(R.id.list_order_price_layout).performClick();
		assertEquals("园博度假酒店", f.hotelList.get(0).getName());
		((EditText) activity.findViewById(R.id.search_keyword)).setText("湖滨");
		// Typing filters the loaded rows at once, with no idle needed, and leaves one hotel.
		assertEquals(1, f.adapter.getCount());

		// Position 1 reaches the only row left after the keyword, as the extras checked below
		// show.
		f.hotelsListView.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HotelInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("H003", next.getStringExtra("ID"));
		assertEquals("湖滨商务酒店", next.getStringExtra("extra_name_name"));
	}

	@Test
	public void aKeywordTypedBetweenPagesLeavesTheNextPageLoadable() throws Exception {
		// Clears the filter so that all five hotels are fetched.
		ctx.getSharedPreferences("hotelTypeList", 200).edit().clear().commit();
		// The activity is only created at this point, so the page size can be set before start()
		// triggers the first load.
		ActivityController<HotelsListActivity> c = created(HotelsListActivity.class, new Intent(ctx, HotelsListActivity.class));
		final HotelListFragment f = listOf(c.get());
		// Pages of two, so the server's five hotels take three pages.
		f.count = 2;
		c.start().resume().visible();
		// The first page holds two hotels.
		waitFor(() -> f.hotelList.size() == 2);
		EditText keyword = (EditText) c.get().findViewById(R.id.search_keyword);
		keyword.setText("湖滨");
		// The next page loads while a keyword is in the box. It arrives filtered, so page 2 shows
		// only H003.
		tapFooter(f.hotelsListView);
		waitFor(() -> f.page == 2 && f.adapter.getCount() == 1);
		assertEquals("H003", f.hotelList.get(0).getId());
		tapFooter(f.hotelsListView);
		// The third page is awaited through the local table rather than the adapter. Once all five
		// hotels are stored, the query with an empty keyword returns five.
		waitFor(() -> f.hotelManager.queryHotels("", new String[0], "FINDPRICE ASC").size() == 5);
		keyword.setText("");
		// Clearing the keyword shows every stored hotel, so no page was lost while the keyword was
		// set.
		assertEquals(5, f.adapter.getCount());
	}

	@Test
	public void filterScreenSavesTheChoiceAndRebuildsTheList() throws Exception {
		// Starts from no filter, so the list first shows all five hotels.
		ctx.getSharedPreferences("hotelTypeList", 200).edit().clear().commit();
		HotelsListActivity list = openList(new Intent(ctx, HotelsListActivity.class));
		assertEquals(5, listOf(list).adapter.getCount());
		// The list's prompt_tv opens the filter screen.
		list.findViewById(R.id.prompt_tv).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(HotelsTypeActivity.class.getName(), next.getComponent().getClassName());

		HotelsTypeActivity typeActivity = Robolectric.buildActivity(HotelsTypeActivity.class, next).setup().get();
		final HotelsTypeFragment tf = (HotelsTypeFragment) typeActivity.getSupportFragmentManager().findFragmentById(R.id.content_lay);
		// Waits for the four service rows from the server.
		waitFor(() -> tf.adapter.getCount() == 4);
		ListView lv = (ListView) typeActivity.findViewById(R.id.hotels_type_list);
		// Passes a real row view for position 1. The saved "p_0" below shows that this row is 停车场.
		lv.performItemClick(tf.adapter.getView(1, null, lv), 1, 1);
		((SeekBar) typeActivity.findViewById(R.id.hotel_price_bar)).setProgress(500);
		((RatingBar) typeActivity.findViewById(R.id.hotel_level)).setRating(4);
		// Confirming saves the choice, finishes both screens and starts a new list.
		typeActivity.findViewById(R.id.prompt_tv).performClick();

		SharedPreferences p = ctx.getSharedPreferences("hotelTypeList", 200);
		assertEquals(1, p.getInt("selectList", 0));
		assertEquals("停车场", p.getString("p_0", null));
		assertEquals("4", p.getString("p_11", null));
		assertEquals("500", p.getString("p_12", null));
		assertTrue(typeActivity.isFinishing());
		// The old list is closed rather than refreshed, so the new filter takes effect through the
		// reopened list.
		assertTrue(list.isFinishing());

		Intent reopened = shadowOf(typeActivity).getNextStartedActivity();
		assertEquals(HotelsListActivity.class.getName(), reopened.getComponent().getClassName());
		// With parking, level 4 and a 500 cap, H003 and H004 remain, in that order.
		HotelListFragment f = listOf(openList(reopened));
		assertEquals(2, f.adapter.getCount());
		assertEquals("H003", f.hotelList.get(0).getId());
		assertEquals("H004", f.hotelList.get(1).getId());
	}

	@Test
	public void detailShowsTheHotelAndTogglesFavouriteAndTrip() throws Exception {
		HotelInfoFragment f = openDetail("H001");
		View root = f.getView();
		assertEquals("海景大酒店", ((TextView) root.findViewById(R.id.hotel_name)).getText().toString());
		assertTrue(((TextView) root.findViewById(R.id.hotel_price)).getText().toString().contains("680"));
		assertEquals("0592-4000001", ((TextView) root.findViewById(R.id.hotel_tel)).getText().toString());
		assertEquals(5f, ((RatingBar) root.findViewById(R.id.hotel_level)).getRating(), 0.01);
		// The pager holds two pages.
		assertEquals(2, f.pagerAdapter.getCount());

		FavoriteDao favorites = new FavoriteDao(ctx);
		// The pause lets this tap count as a first tap, so it opens the confirm dialog.
		pauseBetweenTaps();
		root.findViewById(R.id.detail_fav).performClick();
		// Adding a favourite asks for confirmation. Removing it below happens on the tap alone,
		// with no dialog.
		confirmDialog();
		assertTrue(favorites.isFavorite("H001"));
		assertEquals(ctx.getString(R.string.faved), ((RadioButton) root.findViewById(R.id.detail_fav)).getText().toString());
		root.findViewById(R.id.detail_fav).performClick();
		assertFalse(favorites.isFavorite("H001"));

		TripDao trips = new TripDao(ctx);
		pauseBetweenTaps();
		// Adding a trip follows the same pattern: confirm to add, then a plain tap removes it.
		root.findViewById(R.id.detail_trip).performClick();
		confirmDialog();
		assertTrue(trips.existsTrip("H001"));
		root.findViewById(R.id.detail_trip).performClick();
		assertFalse(trips.existsTrip("H001"));
	}

	@Test
	public void aRecreatedDetailScreenHoldsOneDetail() throws Exception {
		Intent intent = new Intent(ctx, HotelInfoActivity.class).putExtra("extra_name_name", "酒店").putExtra("ID", "H001");
		// recreate() rebuilds the activity as a configuration change does. Counting the fragments
		// shows the detail fragment is restored once and not added a second time.
		HotelInfoActivity a = Robolectric.buildActivity(HotelInfoActivity.class, intent).setup().recreate().get();
		int details = 0;
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof HotelInfoFragment) {
				details++;
			}
		}
		assertEquals(1, details);
	}

	@Test
	public void detailButtonsOpenDialMapPlaceSearchAndIntroduction() throws Exception {
		HotelInfoFragment f = openDetail("H001");
		View root = f.getView();
		// The shadow records started intents in order, so each getNextStartedActivity returns the
		// one from the tap just made.
		org.robolectric.shadows.ShadowActivity sa = shadowOf(f.getActivity());

		root.findViewById(R.id.detail_tel).performClick();
		// Dialling asks for confirmation before the dial intent is started.
		confirmDialog();
		Intent dial = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0592-4000001", dial.getDataString());

		root.findViewById(R.id.detail_map).performClick();
		Intent map = sa.getNextStartedActivity();
		assertEquals(MapInfoActivity.class.getName(), map.getComponent().getClassName());
		// Hotel details pass type 2 and the hotel's latitude to the map screen; leisure details
		// pass 4.
		assertEquals(2, map.getIntExtra("the_type", 0));
		assertEquals(24.444, map.getDoubleExtra("latitude", 0), 1e-9);

		// The detail screen's prompt_tv starts a VIEW intent that searches near the hotel's
		// coordinates.
		f.getActivity().findViewById(R.id.prompt_tv).performClick();
		Intent search = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertTrue(search.getDataString().contains("location=24.444,118.087"));
		// A name with a percent sign is searched as it is.
		f.place.setName("100%海景");
		f.getActivity().findViewById(R.id.prompt_tv).performClick();
		// getQueryParameter decodes the query. Getting the raw name back therefore means the
		// percent sign was escaped when the URI was built.
		assertEquals("100%海景", sa.getNextStartedActivity().getData().getQueryParameter("query"));

		// hotel_info opens the introduction, whose text is split into description, services and
		// facilities.
		root.findViewById(R.id.hotel_info).performClick();
		Intent intro = sa.getNextStartedActivity();
		assertEquals(HotelIntroductionActivity.class.getName(), intro.getComponent().getClassName());
		HotelIntroductionActivity ia = Robolectric.buildActivity(HotelIntroductionActivity.class, intro).setup().get();
		assertEquals("面朝大海的五星酒店。", ((TextView) ia.findViewById(R.id.hotel_info)).getText().toString());
		assertEquals("免费WiFi，停车场，早餐，游泳池", ((TextView) ia.findViewById(R.id.service_info)).getText().toString());
		assertEquals("会议室，健身房", ((TextView) ia.findViewById(R.id.facility_info)).getText().toString());
	}
}
