/*
 * Exercises the around-me map against the local server: places loaded around a stored position, a
 * marker tap showing its bubble and opening the place's detail, a pan loading places around the
 * new centre, picked categories narrowing the overlays after a restart, and a parking-only entry
 * intent. A position of 24.45, 118.08 is written to shared preferences before every test; the pan
 * test clears it to start away from the places. Bubbles for places with a detail screen use
 * popView, while parking uses popView2 and leaves popView hidden.
 */
package com.solvolor.ui.mymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;
import com.solvolor.ui.hotels.HotelInfoActivity;
import com.solvolor.ui.sightseeing.SightseeingInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

/** The around-me map: hotspots from /map/hotspots, a tap shows the place, the picker narrows them. */
@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {

	@BeforeClass
	public static void startServer() {
		// Started once for the whole class rather than before each test.
		LocalServer.ensureStarted();
	}

	@Before
	public void storeMyPosition() {
		// Written before the activity is built, because the map centres on this stored position,
		// as the first test asserts.
		RuntimeEnvironment.getApplication().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit()
				.putString("my_latitude", "24.45").putString("my_longitude", "118.08").commit();
	}

	private ActivityController<MyMapActivity> open(Intent intent) throws Exception {
		final ActivityController<MyMapActivity> controller = Robolectric.buildActivity(MyMapActivity.class, intent).setup();
		// Waits until more than one overlay is on the map, so the places have arrived before any
		// assertion.
		AppTestSupport.waitFor(() -> controller.get().mapView.getOverlays().size() > 1);
		return controller;
	}

	private static Intent homeIntent() {
		// Carries the home action and an explicit class, so the activity sees the home-tile
		// action.
		return new Intent(MyMapActivity.ACTION).setClass(RuntimeEnvironment.getApplication(), MyMapActivity.class)
				.putExtra("extra_name_name", "地图");
	}

	@Test
	public void loadsHotspotsAroundTheUserAndATapOnOneShowsThePlace() throws Exception {
		MyMapActivity activity = open(homeIntent()).get();

		assertEquals("地图", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
		// centred on the stored position
		assertEquals(new GeoPoint(24450000, 118080000), activity.mapView.getMapCenter());
		assertTrue(activity.jdOverlay.size() > 0);
		assertTrue(activity.mapView.getOverlays().contains(activity.jdOverlay));
		assertTrue(activity.mapView.getOverlays().contains(activity.myLocation));
		// The marker count equals the cached rows with topPicks 1 and type 1, tying that overlay
		// to those rows.
		assertEquals(activity.jdOverlay.size(), activity.myMapSqlHelper.queryPlaces("topPicks=? AND type=?", new String[] { "1", "1" }, null).size());

		// A tap on a marker shows the place; its bubble opens it.
		final MyOverlayItem item = activity.jdOverlay.createItem(0);
		// Converts the marker's map point to screen pixels so the down and up events below land on
		// it.
		Point at = activity.mapView.getProjection().toPixels(item.getPoint(), null);
		long t = SystemClock.uptimeMillis();
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
		// Runs the main thread's queued work so the tap is handled before focus is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(item, activity.jdOverlay.getFocus());
		assertEquals(View.VISIBLE, activity.popView.getVisibility());
		assertEquals(item.getMyMap().getName(),
				((TextView) activity.popView.findViewById(R.id.map_bubble_title)).getText().toString());

		// This category's bubble opens the sight detail screen.
		activity.popView.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SightseeingInfoActivity.class.getName(), started.getComponent().getClassName());
		// The bubble's id is the sight's own: its detail loads.
		SightseeingInfoActivity detail = Robolectric.buildActivity(SightseeingInfoActivity.class, started).setup().get();
		final TextView name = (TextView) detail.findViewById(R.id.sightseeing_name);
		// The detail fills its name after loading, so the wait passes only if the marker's id
		// fetches the same place.
		AppTestSupport.waitFor(() -> item.getMyMap().getName().equals(name.getText().toString()));
	}

	@Test
	public void aPanLoadsThePlacesAroundTheNewCentre() throws Exception {
		// No stored position: the map opens away from the city and shows no place.
		RuntimeEnvironment.getApplication().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE).edit().clear().commit();
		final MyMapActivity activity = Robolectric.buildActivity(MyMapActivity.class, homeIntent()).setup().get();
		// Waits on the activity's finish flag before checking the empty overlay.
		AppTestSupport.waitFor(() -> activity.finish);
		assertEquals(0, activity.jdOverlay.size());

		// The user drags the map over the city; the next frame reports the pan.
		activity.mapController.setCenter(new GeoPoint(24450000, 118080000));
		long t = SystemClock.uptimeMillis();
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 100, 0));
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 100, 0));
		activity.mapView.computeScroll();
		AppTestSupport.waitFor(() -> activity.jdOverlay.size() > 0);
		assertTrue(activity.mapView.getOverlays().contains(activity.jdOverlay));
	}

	@Test
	public void pickedCategoriesNarrowTheMap() throws Exception {
		ActivityController<MyMapActivity> controller = open(homeIntent());
		MyMapActivity activity = controller.get();
		assertTrue(activity.jdOverlay.size() > 0);

		// the picker opens from the title bar
		activity.findViewById(R.id.prompt_tv).performClick();
		assertEquals(MyMapTypeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Writes the picker's result by hand in the form MyMapTypeActivity stores it: a count of 1
		// and p_0 holding the hotel category name.
		activity.getSharedPreferences("myMaplist", 200).edit().putInt("selectList", 1)
				.putString("p_0", activity.getString(R.string.home_jiudian)).commit();
		// Leaving and returning to the activity makes it read the picks again; the top-picks
		// overlay is then emptied and removed while the hotel overlay is shown.
		controller.pause().stop().restart().start().resume();

		assertEquals(0, activity.jdOverlay.size());
		assertTrue(activity.hotelOverlay.size() > 0);
		assertFalse(activity.mapView.getOverlays().contains(activity.jdOverlay));
		assertTrue(activity.mapView.getOverlays().contains(activity.hotelOverlay));

		activity.hotelOverlay.setFocus(activity.hotelOverlay.createItem(0));
		activity.popView.performClick();
		assertEquals(HotelInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void parkingButtonOpensTheMapOnParking() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMapActivity.class)
				.putExtra("types", "8").putExtra("title", "停车场").putExtra("back_title", 1);
		MyMapActivity activity = open(intent).get();

		assertEquals("停车场", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
		assertTrue(activity.parkingOverlay.size() > 0);
		assertEquals(0, activity.gasolineOverlay.size());

		// a parking place's bubble has no detail screen
		activity.parkingOverlay.setFocus(activity.parkingOverlay.createItem(0));
		// Parking has no detail screen, so its name shows in popView2 and popView stays hidden.
		assertEquals(View.VISIBLE, activity.popView2.getVisibility());
		assertTrue(((TextView) activity.popView2.findViewById(R.id.map_bubble_title)).getText().toString().endsWith("停车场"));
		assertEquals(View.GONE, activity.popView.getVisibility());
	}
}
