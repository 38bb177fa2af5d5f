package com.solvolor.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.solvolor.model.Favorite;
import com.solvolor.model.GonglueDetail;
import com.solvolor.model.HotelData;
import com.solvolor.model.HotelService;
import com.solvolor.model.Hotspot;
import com.solvolor.model.LeisureType;
import com.solvolor.model.Notice;
import com.solvolor.model.Product;
import com.solvolor.model.Sightseeing;
import com.solvolor.model.Trip;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the local cache that the screens rest on, through the project's own DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static Favorite favorite(String id, String date) {
		Favorite f = new Favorite();
		f.setId(id);
		f.setName("name" + id);
		f.setType(1);
		f.setPrice(12.5);
		f.setDistance(0.8);
		f.setCreateDate(date);
		return f;
	}

	private static Trip trip(String id) {
		Trip t = new Trip();
		t.setId(id);
		t.setName("trip" + id);
		t.setType(3);
		t.setLatitude(24.47);
		t.setLongitude(118.08);
		return t;
	}

	private static Notice notice(String ids, String addTime) {
		Notice n = new Notice();
		n.ids = ids;
		n.addTime = addTime;
		n.title = "t" + ids;
		n.notic = "text" + ids;
		n.type = "1";
		return n;
	}

	@Test
	public void favouritesComeBackOldestFirst() {
		FavoriteDao dao = new FavoriteDao(context);
		dao.insertFavorite(favorite("b", "2024-02-01"));
		dao.insertFavorite(favorite("a", "2024-01-01"));
		List<Favorite> all = dao.queryFavorites(null, null);
		assertEquals("a", all.get(0).getId());
		assertEquals("b", all.get(1).getId());
		assertEquals(12.5, all.get(0).getPrice(), 0);
	}

	@Test
	public void favouriteToggleAddsAndRemoves() {
		FavoriteDao dao = new FavoriteDao(context);
		assertFalse(dao.isFavorite("x"));
		dao.insertFavorite(favorite("x", "2024-01-01"));
		assertTrue(dao.isFavorite("x"));
		dao.deleteFavorite("x");
		assertFalse(dao.isFavorite("x"));
	}

	@Test
	public void favouritesFilterByType() {
		FavoriteDao dao = new FavoriteDao(context);
		Favorite hotel = favorite("h", "2024-01-01");
		hotel.setType(2);
		dao.insertFavorite(hotel);
		dao.insertFavorite(favorite("s", "2024-01-02"));
		List<Favorite> hotels = dao.queryFavorites(Favorite.TYPE + "=?", new String[] { "2" });
		assertEquals(1, hotels.size());
		assertEquals("h", hotels.get(0).getId());
	}

	@Test
	public void tripToggleAddsAndRemoves() {
		TripDao dao = new TripDao(context);
		assertFalse(dao.existsTrip("7"));
		dao.insertTrip(trip("7"));
		assertTrue(dao.existsTrip("7"));
		dao.deleteTrip("7");
		assertFalse(dao.existsTrip("7"));
	}

	@Test
	public void tripKeepsTypeAndCoordinates() {
		TripDao dao = new TripDao(context);
		dao.insertTrip(trip("9"));
		Trip back = dao.loadAllTrips().get(0);
		assertEquals(3, back.getType());
		assertEquals(24.47, back.getLatitude(), 1e-9);
		assertEquals(118.08, back.getLongitude(), 1e-9);
	}

	@Test
	public void noticeIdsAreKnownOnceStored() {
		HistoryRecordDao dao = new HistoryRecordDao(context);
		assertFalse(dao.containsId("n1"));
		dao.insertRecords(Arrays.asList(notice("n1", "2024-01-02"), notice("n2", "2024-01-01")));
		assertTrue(dao.containsId("n1"));
		assertEquals("n2", dao.getOldestIds());
	}

	@Test
	public void noticesListOldestFirstWithTheirText() {
		HistoryRecordDao dao = new HistoryRecordDao(context);
		dao.insertRecords(Arrays.asList(notice("n1", "2024-01-02"), notice("n2", "2024-01-01")));
		List<Notice> all = dao.getAllRecords();
		assertEquals("n2", all.get(0).ids);
		assertEquals("textn2", all.get(0).notic);
		dao.deleteRecord("n2");
		assertEquals(1, dao.getAllRecords().size());
	}

	@Test
	public void hotelsAlreadyStoredAreNotAddedAgain() {
		HotelDao dao = new HotelDao(context);
		HotelData hotel = new HotelData();
		hotel.setId("h1");
		hotel.setName("first");
		hotel.setImageUrls(new String[] { "a.jpg", "b.jpg" });
		HotelData again = new HotelData();
		again.setId("h1");
		again.setName("second");
		dao.insertHotels(Arrays.asList(hotel, again));
		List<HotelData> all = dao.queryHotels(null, null, null);
		assertEquals(1, all.size());
		assertEquals("first", all.get(0).getName());
		assertArrayEquals(new String[] { "a.jpg", "b.jpg" }, all.get(0).getImageUrls());
	}

	@Test
	public void hotelServicesAreKeptOncePerName() {
		HotelDao dao = new HotelDao(context);
		HotelService wifi = new HotelService();
		wifi.setId("1");
		wifi.setName("wifi");
		HotelService same = new HotelService();
		same.setId("2");
		same.setName("wifi");
		dao.insertService(wifi);
		dao.insertService(same);
		assertEquals(1, dao.queryServices(null, null).size());
	}

	@Test
	public void shopTypesAreKeptOncePerName() {
		ShopDb dao = new ShopDb(context);
		LeisureType type = new LeisureType();
		type.setId("1");
		type.setName("food");
		dao.insertShopType(type);
		dao.insertShopType(type);
		List<LeisureType> types = dao.queryShopTypes(null, null);
		assertEquals(1, types.size());
		assertEquals("food", types.get(0).getName());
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
		List<Hotspot> rest = dao.insertPlaces(Arrays.asList(withId, noId));
		assertEquals(1, rest.size());
		assertEquals("nameless", rest.get(0).getName());
		assertEquals(2, dao.findPlace("p1").getType());
	}

	@Test
	public void sightsComeBackInTheAskedOrderWithTheirPictures() {
		SightseeingDao dao = new SightseeingDao(context);
		Sightseeing far = new Sightseeing();
		far.id = "s1";
		far.name = "far";
		far.distance = 9;
		far.imgUrl = new String[] { "1.jpg", "2.jpg" };
		far.timeState = 1;
		Sightseeing near = new Sightseeing();
		near.id = "s2";
		near.name = "near";
		near.distance = 1;
		near.imgUrl = new String[] { "3.jpg" };
		near.timeState = 0;
		dao.insertAllSights(Arrays.asList(far, near));
		List<Sightseeing> sights = dao.querySights(null, null, "DISTANCE ASC");
		assertEquals("near", sights.get(0).name);
		assertArrayEquals(new String[] { "1.jpg", "2.jpg" }, sights.get(1).imgUrl);
		assertEquals(Integer.valueOf(1), sights.get(1).timeState);
	}

	@Test
	public void productsFilterByName() {
		ProductDao dao = new ProductDao(context);
		Product tea = new Product();
		tea.setId("1");
		tea.setProName("tea");
		tea.setWorth(4);
		tea.setImages(new String[] { "t.jpg" });
		Product cake = new Product();
		cake.setId("2");
		cake.setProName("cake");
		cake.setWorth(3);
		dao.insertAll(Arrays.asList(tea, cake));
		List<Product> found = dao.queryProducts("PRONAME like ?", new String[] { "%te%" }, null);
		assertEquals(1, found.size());
		assertEquals(Integer.valueOf(4), found.get(0).getWorth());
		assertArrayEquals(new String[] { "t.jpg" }, found.get(0).getImages());
	}

	@Test
	public void guideDetailIsReplacedWhenSavedAgain() {
		GonglueInfoDao dao = new GonglueInfoDao(context);
		GonglueDetail detail = new GonglueDetail();
		detail.setId("g1");
		detail.setTitle("old");
		detail.setContent("<p>a</p>");
		dao.saveDetail(detail);
		detail.setTitle("new");
		dao.saveDetail(detail);
		assertEquals("new", dao.queryById("g1").getTitle());
		assertNull(dao.queryById("none"));
	}
}
