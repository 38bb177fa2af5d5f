/*
 * Checks how the trip map places its trips after 0 to 3 trips are saved. The test reads the map
 * view's zoom, centre and overlays. No trips leaves zoom 16 with no overlay. One trip is centred
 * on its coordinates in millionths of a degree. Several trips are centred on their mean and zoomed
 * out to the closest level whose measured span covers their spread. span() repeats that measure,
 * so the test can prove the chosen level fits and the next closer one does not. The last test
 * focuses a trip and follows its bubble.
 */
package com.solvolor.ui.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;
import com.solvolor.ui.hotels.HotelInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trip map: centred on the trips and zoomed out until they all fit, with 0, 1 or many trips. */
@RunWith(RobolectricTestRunner.class)
public class TripMapActivityTest {

	/**
	 * No intent extras are given; the trips come from the saved data alone.
	 */
	private static TripMapActivity open() {
		return Robolectric.buildActivity(TripMapActivity.class).setup().get();
	}

	/** The span (millionths of a degree) the fit loop measures at a zoom: 3/4 of the screen high, 7/8 wide. */
	private static double[] span(TripMapActivity activity, int zoom) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Degrees per pixel times a million. The world's 360° spans 256·2^zoom pixels, so at zoom
		// 16 this is 360e6 / 16 777 216 ≈ 21.46.
		double e6PerPixel = 360.0 * 1E6 / (256.0 * Math.pow(2, zoom));
		// 3 * heightPixels / 4 is integer division before the double multiply, matching a loop
		// that does the same. On a 480-pixel-high screen that is 360 pixels: about 30 900 at zoom
		// 14 (85.83 each) and about 61 800 at zoom 13.
		return new double[] { 3 * dm.heightPixels / 4 * e6PerPixel, 7 * dm.widthPixels / 8 * e6PerPixel };
	}

	@Test
	public void noTripsLeavesTheMapEmptyAtBaseZoom() {
		TripMapActivity activity = open();
		// Base zoom with nothing to show: no overlay is added at all.
		assertEquals(16, activity.mapView.getZoomLevel());
		assertTrue(activity.mapView.getOverlays().isEmpty());
	}

	@Test
	public void oneTripIsCentredAtBaseZoom() {
		AppTestSupport.saveTrip("S1", "鹭屿风景区", 1, 24.447, 118.067);
		TripMapActivity activity = open();

		assertEquals(16, activity.mapView.getZoomLevel());
		// GeoPoint equality compares the two E6 integers, so 24.447 must become exactly 24447000.
		assertEquals(new GeoPoint(24447000, 118067000), activity.mapView.getMapCenter());
		assertEquals(1, activity.mapView.getOverlays().size());
		// One overlay layer holding the single trip.
		assertEquals(1, ((TripCustomOverlay) activity.mapView.getOverlays().get(0)).size());
	}

	@Test
	public void severalTripsAreCentredAndFitted() {
		AppTestSupport.saveTrip("S1", "鹭屿风景区", 1, 24.447, 118.067);
		AppTestSupport.saveTrip("H1", "海景酒店", 2, 24.490, 118.110);
		AppTestSupport.saveTrip("F1", "沙茶面馆", 3, 24.458, 118.082);
		TripMapActivity activity = open();

		TripCustomOverlay overlay = (TripCustomOverlay) activity.mapView.getOverlays().get(0);
		assertEquals(3, overlay.size());
		GeoPoint center = activity.mapView.getMapCenter();
		// Expects the mean of the three points. Latitudes sum to 73 395 000, which divides evenly
		// into 24 465 000. Longitudes give 118 086 333.33, so the tolerance of 1 allows either
		// truncation or rounding.
		assertEquals((24447000 + 24490000 + 24458000) / 3, center.getLatitudeE6(), 1);
		assertEquals((118067000 + 118110000 + 118082000) / 3, center.getLongitudeE6(), 1);

		int zoom = activity.mapView.getZoomLevel();
		assertTrue(zoom < 16);
		// Both spreads are 43 000 millionths of a degree.
		double latSpan = 24490000 - 24447000, lonSpan = 118110000 - 118067000;
		double[] fitted = span(activity, zoom);
		// The chosen zoom must strictly exceed both spreads in both directions.
		assertTrue(fitted[0] > latSpan && fitted[1] > lonSpan);
		double[] closer = span(activity, zoom + 1);
		// One level closer must fail at least one direction, so the map chose the closest level
		// that fits, not merely any smaller one.
		assertFalse(closer[0] > latSpan && closer[1] > lonSpan);
	}

	@Test
	public void focusedTripShowsItsBubbleWhichOpensIt() {
		AppTestSupport.saveTrip("H1", "海景酒店", 2, 24.490, 118.110);
		AppTestSupport.saveTrip("S1", "鹭屿风景区", 1, 24.447, 118.067);
		TripMapActivity activity = open();
		TripCustomOverlay overlay = (TripCustomOverlay) activity.mapView.getOverlays().get(0);

		// ItemizedOverlay.setFocus calls the focus listener only when the item differs from the
		// current focus. Nothing is focused yet, so the bubble listener fires. Item 0 is expected
		// to be 海景酒店, which was saved first.
		overlay.setFocus(overlay.createItem(0));
		assertEquals(View.VISIBLE, activity.popView.getVisibility());
		// The bubble shows the focused trip's title and its address.
		assertEquals("海景酒店", ((TextView) activity.popView.findViewById(R.id.map_bubble_title)).getText().toString());
		assertEquals("海景酒店路1号", ((TextView) activity.popView.findViewById(R.id.map_bubble_address)).getText().toString());

		// A click on the bubble opens the hotel detail for this trip.
		activity.popView.performClick();
		assertEquals(HotelInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The back image finishes the map screen.
		activity.findViewById(R.id.back_iv).performClick();
		assertTrue(activity.isFinishing());
	}
}
