/*
 * Robolectric tests drive the spot detail screen against the local server, each starting from a
 * spot loaded by id. They check the bound fields and pictures, then the intents for the gallery,
 * map, navigation, introduction and voice guide, building some of those screens to check what they
 * show. Favourite and trip are toggled through their buttons and checked in FavoriteDao and
 * TripDao, and sharing goes through the channel popup to a toast.
 */
package com.solvolor.ui.sightseeing;

import static com.solvolor.ui.AppTestSupport.confirmDialog;
import static com.solvolor.ui.AppTestSupport.content;
import static com.solvolor.ui.AppTestSupport.idle;
import static com.solvolor.ui.AppTestSupport.lastToast;
import static com.solvolor.ui.AppTestSupport.pauseBetweenTaps;
import static com.solvolor.ui.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.ui.R;
import com.solvolor.ui.line.LineInfoGalleryActivity;
import com.solvolor.ui.mymap.MapInfoActivity;


import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spot detail with gallery, map, navigation, favourite, trip and share. */
@RunWith(RobolectricTestRunner.class)
public class SightseeingDetailJobTest {

	private Context ctx;

	@Before
	public void setUp() {
		LocalServer.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Opens a spot by id with its title extra and returns once the name view has text.
	 */
	private SightseeingInfoActivity openDetail(String id, String name) throws Exception {
		Intent intent = new Intent(ctx, SightseeingInfoActivity.class).putExtra("extra_name_name", name)
				.putExtra("ID", id);
		SightseeingInfoActivity a = Robolectric.buildActivity(SightseeingInfoActivity.class, intent).setup().get();
		final TextView nameView = (TextView) a.findViewById(R.id.sightseeing_name);
		waitFor(() -> nameView.getText().length() > 0);
		return a;
	}

	@Test
	public void detailShowsTheSpotAndOpensGalleryMapAndNavigation() throws Exception {
		SightseeingInfoActivity a = openDetail("S001", "鹭屿风景区");
		SightseeingInfoFragment f = content(a);
		assertEquals("鹭屿风景区", ((TextView) a.findViewById(R.id.sightseeing_name)).getText().toString());
		assertEquals("自然风光", ((TextView) a.findViewById(R.id.sightseeing_type)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.sightseeing_netPrice)).getText().toString().contains("100"));
		// Two pictures give two pager pages.
		assertEquals(2, f.imageAdapter.getCount());
		// The pictures download in the background; the gallery checks below compare against them.
		waitFor(() -> f.bitmaps[0] != null && f.bitmaps[1] != null);

		f.viewPager.getChildAt(0).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(LineInfoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("S001", gallery.getStringExtra("ID"));
		// The spot hands the gallery bare file names, with its own id under ID.
		assertArrayEquals(new String[] {"s1_1.png", "s1_2.png"}, gallery.getStringArrayExtra("imageUrl"));
		// The gallery's pages show the sight's pictures, not the placeholder.
		LineInfoGalleryActivity g = Robolectric.buildActivity(LineInfoGalleryActivity.class, gallery).setup().get();
		// idle() lets the gallery load its pictures into its pages.
		idle();
		ViewPager pages = (ViewPager) g.findViewById(R.id.viewpager);
		assertTrue(pages.getChildCount() > 0);
		for (int i = 0; i < pages.getChildCount(); i++) {
			Drawable picture = ((ImageView) pages.getChildAt(i)).getDrawable();
			// Matching the width of the detail's bitmap at the same index shows the page holds
			// that picture, and a created-from resource id of -1 shows it was not made from a
			// drawable resource.
			assertEquals(f.bitmaps[i].getWidth(), ((BitmapDrawable) picture).getBitmap().getWidth());
			assertEquals(-1, shadowOf(picture).getCreatedFromResId());
		}

		a.findViewById(R.id.detail_map).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MapInfoActivity.class.getName(), map.getComponent().getClassName());
		// The map gets the spot's latitude and longitude as doubles, compared within 1e-6.
		assertEquals(24.447, map.getDoubleExtra("latitude", 0), 1e-6);
		assertEquals(118.067, map.getDoubleExtra("longitude", 0), 1e-6);

		a.findViewById(R.id.prompt_tv).performClick();
		Intent nav = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, nav.getAction());
		// Navigation uses the same coordinates as the map, latitude first.
		assertTrue(nav.getDataString(), nav.getDataString().contains("location=24.447,118.067"));
	}

	@Test
	public void favouriteAndTripToggleWithConfirm() throws Exception {
		// The test starts by adding, so it needs no favourite or trip record for S003 to exist
		// yet.
		SightseeingInfoActivity a = openDetail("S003", "园博花园");
		RadioButton fav = (RadioButton) a.findViewById(R.id.detail_fav);
		RadioButton trip = (RadioButton) a.findViewById(R.id.detail_trip);
		FavoriteDao favorites = new FavoriteDao(ctx);
		TripDao trips = new TripDao(ctx);

		pauseBetweenTaps();
		fav.performClick();
		// Adding asks for confirmation; the removals below do not.
		confirmDialog();
		assertTrue(favorites.isFavorite("S003"));
		assertTrue(fav.isChecked());
		assertEquals(ctx.getString(R.string.faved), fav.getText().toString());
		pauseBetweenTaps();
		fav.performClick();
		assertFalse(favorites.isFavorite("S003"));
		// The button's label follows the stored state back and forth.
		assertEquals(ctx.getString(R.string.fav), fav.getText().toString());

		pauseBetweenTaps();
		trip.performClick();
		confirmDialog();
		assertTrue(trips.existsTrip("S003"));
		assertEquals(ctx.getString(R.string.diyed), trip.getText().toString());
		pauseBetweenTaps();
		trip.performClick();
		assertFalse(trips.existsTrip("S003"));
	}

	@Test
	public void shareOffersTheChannelsAndPostsThroughTheShareService() throws Exception {
		SightseeingInfoActivity a = openDetail("S001", "鹭屿风景区");
		SightseeingInfoFragment f = content(a);
		a.findViewById(R.id.detail_share).performClick();
		assertTrue(f.sharePopup.isShowing());
		GridView grid = (GridView) f.sharePopup.getContentView().findViewById(R.id.gridview);
		// The popup offers six share channels.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		idle();
		assertFalse(f.sharePopup.isShowing());
		// Only the leading text of the toast is checked, so any share reply that starts with it
		// passes.
		assertTrue(lastToast(), lastToast().startsWith("分享"));
	}

	@Test
	public void introductionShowsPlainTextAndLeadsToTheVoiceGuide() throws Exception {
		SightseeingInfoActivity a = openDetail("S001", "鹭屿风景区");
		a.findViewById(R.id.sightseeing_introduction).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SighteeingIntroductionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("P1001", next.getStringExtra("proids"));

		// The test puts the HTML content on the intent itself, so the introduction screen has tags
		// to strip.
		next.putExtra("content_info", "<b>海上</b>花园\n小岛");
		SighteeingIntroductionActivity intro = Robolectric.buildActivity(SighteeingIntroductionActivity.class, next)
				.setup().get();
		// The tags are dropped and the line break is kept.
		assertEquals("海上花园\n小岛", ((TextView) intro.findViewById(R.id.content_info)).getText().toString());
		assertEquals("08:00-18:00", ((TextView) intro.findViewById(R.id.content_saletime)).getText().toString());
		intro.findViewById(R.id.prompt_tv).performClick();
		Intent voice = shadowOf(intro).getNextStartedActivity();
		assertEquals(SightseeingVoiceActivity.class.getName(), voice.getComponent().getClassName());
		// The voice guide receives the same product id the introduction got.
		assertEquals("P1001", voice.getStringExtra("proids"));
	}
}
