/*
 * Checks the favourites list against two favourites put straight into the local database: a hotel
 * and a restaurant. The list shows both together, can filter by kind, and opens each entry's
 * detail screen. On the detail screen, tapping the favourite button removes that entry. After each
 * removal the list is reopened through the app's start screen and My tab, so its count is read
 * fresh from the database: two, then one, then none with the empty text shown.
 */
package com.solvolor.ui.favorite;

import static com.solvolor.ui.AppTestSupport.pauseBetweenTaps;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.database.FavoriteDao;
import com.solvolor.database.HotelDao;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Favorite;
import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;
import com.solvolor.ui.RealTabHostShadow;
import com.solvolor.ui.hotels.HotelInfoActivity;
import com.solvolor.ui.restaurants.RestaurantsInfoActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The favourites list by kind, a tap opens the detail, delete from the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class })
public class FavoritesJobTest {

	private Context ctx;
	private FavoriteDao favorites;

	@Before
	public void setUp() throws Exception {
		// Starts the local server, which also answers the hotel detail request below.
		LocalServer.ensureStarted();
		pauseBetweenTaps();
		ctx = RuntimeEnvironment.getApplication();
		favorites = new FavoriteDao(ctx);
		// The list row of a hotel favourite reads the cached hotel, as after visiting the hotel list.
		new HotelDao(ctx).insertHotel(ApiClient.getInstance().getHotelDetail("H001"));
		// Type 2 is the hotel kind and type 3 the restaurant kind, as the detail screens they open
		// in the test show.
		favorites.insertFavorite(favorite("H001", "海景大酒店", 2, "5"));
		favorites.insertFavorite(favorite("R002", "渔港海鲜楼", 3, "5"));
	}

	private static Favorite favorite(String id, String name, int type, String star) {
		Favorite f = new Favorite();
		f.setId(id);
		f.setName(name);
		f.setType(type);
		f.setStar(star);
		// The creation time is the current time in milliseconds, stored as a string.
		f.setCreateDate(String.valueOf(System.currentTimeMillis()));
		return f;
	}

	/** The app's start, the My tab (a user logged in), then its favourites shortcut. */
	private Activity openFavorites() throws Exception {
		// The stored username and password make the app treat the user as logged in when the My
		// tab is built.
		ctx.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit()
				.putString("username", "demo").putString("password", "123456").commit();
		MainActivity main = AppTestSupport.start();
		// Tab index 2 is the My tab, and my_heart is its favourites shortcut.
		AppTestSupport.tab(main, 2).getView().findViewById(R.id.my_heart).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FavoriteListActivity.class.getName(), intent.getComponent().getClassName());
		// The list screen is built from the intent that the shortcut started.
		return Robolectric.buildActivity(FavoriteListActivity.class, intent).setup().get();
	}

	private static ListView listOf(Activity a) {
		return (ListView) a.findViewById(R.id.list_activity_favorite);
	}

	/** Opens the detail the list tap asked for and taps its favourite button, which removes it. */
	private void unfavouriteFrom(Intent detail, Class<? extends Activity> type, final int nameId) throws Exception {
		Activity a = Robolectric.buildActivity(type, detail).setup().get();
		final TextView name = (TextView) a.findViewById(nameId);
		// The detail loads asynchronously; waiting for the name keeps the favourite tap from
		// firing before the detail has loaded.
		waitFor(() -> name.getText().length() > 0);
		a.findViewById(R.id.detail_fav).performClick();
	}

	@Test
	public void listShowsFavouritesByKindOpensTheDetailAndDropsDeletedOnes() throws Exception {
		Activity list = openFavorites();
		assertEquals(2, listOf(list).getAdapter().getCount());

		// The hotel kind filter leaves only the hotel entry.
		list.findViewById(R.id.favorite_hotel).performClick();
		assertEquals(1, listOf(list).getAdapter().getCount());
		listOf(list).performItemClick(null, 0, 0);
		Intent hotel = shadowOf(list).getNextStartedActivity();
		assertEquals(HotelInfoActivity.class.getName(), hotel.getComponent().getClassName());
		// The list tap passes the favourite's id as the ID extra to the matching detail screen.
		assertEquals("H001", hotel.getStringExtra("ID"));
		unfavouriteFrom(hotel, HotelInfoActivity.class, R.id.hotel_name);
		assertFalse(favorites.isFavorite("H001"));

		list = openFavorites();
		// After reopening, the list shows all kinds again, and only the restaurant remains.
		assertEquals(1, listOf(list).getAdapter().getCount());
		listOf(list).performItemClick(null, 0, 0);
		Intent restaurant = shadowOf(list).getNextStartedActivity();
		assertEquals(RestaurantsInfoActivity.class.getName(), restaurant.getComponent().getClassName());
		assertEquals("R002", restaurant.getStringExtra("ID"));
		unfavouriteFrom(restaurant, RestaurantsInfoActivity.class, R.id.restaurants_name);

		list = openFavorites();
		// With both favourites removed, the list is empty and the empty-content text becomes
		// visible.
		assertEquals(0, listOf(list).getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.not_content_text).getVisibility());
	}
}
