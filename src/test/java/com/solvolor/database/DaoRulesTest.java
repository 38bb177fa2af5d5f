/*
 * Checks the de-duplication rules of HotelDao, ShopDb and MapPlaceDao against the database that
 * Robolectric's application context gives them. Repeated inserts are made and the tables are then
 * read back. The tests show which row survives, which field the duplicates are matched on, and
 * what the DAO hands back when it cannot store an item.
 */
package com.solvolor.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.solvolor.model.HotelData;
import com.solvolor.model.HotelService;
import com.solvolor.model.Hotspot;
import com.solvolor.model.LeisureType;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the local cache that the screens rest on, through the project's own DAOs (the plain
 * saving and reading come through the job tests).
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {

	/**
	 * Each DAO is built on this Robolectric application context and opens its database there.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void whatIsStoredAgainIsKeptOnce() {
		HotelDao hotels = new HotelDao(context);
		HotelData hotel = new HotelData();
		hotel.setId("h1");
		hotel.setName("first");
		hotel.setImageUrls(new String[] { "a.jpg", "b.jpg" });
		hotel.setRating(4);
		HotelData again = new HotelData();
		again.setId("h1");
		again.setName("second");
		// Both hotels share the id "h1". The first one is kept and the second is ignored rather
		// than replacing it, so the name stays "first".
		hotels.insertHotels(Arrays.asList(hotel, again));
		List<HotelData> all = hotels.queryHotels(null, null, null);
		assertEquals(1, all.size());
		assertEquals("first", all.get(0).getName());
		// The image URL array is stored and read back in order, and the rating survives as well.
		assertArrayEquals(new String[] { "a.jpg", "b.jpg" }, all.get(0).getImageUrls());
		assertEquals(4, hotels.findHotelById("h1").getRating());

		HotelService wifi = new HotelService();
		wifi.setId("1");
		wifi.setName("wifi");
		HotelService same = new HotelService();
		same.setId("2");
		same.setName("wifi");
		hotels.insertService(wifi);
		// These two services differ in id but share the name "wifi", yet only one row is kept, so
		// services are matched on their name.
		hotels.insertService(same);
		assertEquals(1, hotels.queryServices(null, null).size());

		ShopDb shops = new ShopDb(context);
		LeisureType type = new LeisureType();
		type.setId("1");
		type.setName("food");
		shops.insertShopType(type);
		// Inserting the same type twice still leaves one row.
		shops.insertShopType(type);
		assertEquals(1, shops.queryShopTypes(null, null).size());
	}

	@Test
	public void mapPlacesWithoutIdAreHandedBack() {
		MapPlaceDao dao = new MapPlaceDao(context);
		Hotspot withId = new Hotspot();
		withId.setId("p1");
		withId.setName("pier");
		withId.setType(2);
		Hotspot noId = new Hotspot();
		noId.setName("nameless");
		// A place without an id is not stored but returned to the caller. Here one place was
		// stored and one, "nameless", was handed back.
		List<Hotspot> rest = dao.insertPlaces(Arrays.asList(withId, noId));
		assertEquals(1, rest.size());
		assertEquals("nameless", rest.get(0).getName());
		assertEquals(2, dao.findPlace("p1").getType());
	}
}
