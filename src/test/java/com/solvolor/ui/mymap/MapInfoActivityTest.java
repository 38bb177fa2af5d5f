/*
 * Checks the single-place map opened from a detail screen with a name, type and coordinates in its
 * extras: a known type gives one overlay with one marker, centred at zoom 17, whose focus shows
 * the name in the bubble, and an unknown type gives no overlay.
 */
package com.solvolor.ui.mymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.solvolor.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A detail screen's map button: one place, centred, its bubble on focus. */
@RunWith(RobolectricTestRunner.class)
public class MapInfoActivityTest {

	/**
	 * Only the type varies between tests; name and coordinates are fixed, so the centre asserted
	 * below is known in advance.
	 */
	private MapInfoActivity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapInfoActivity.class)
				.putExtra(MapInfoActivity.THE_NAME, "海景酒店").putExtra(MapInfoActivity.THE_TYPE, type)
				.putExtra(MapInfoActivity.LATITUDE, 24.45).putExtra(MapInfoActivity.LONGITUDE, 118.08);
		return Robolectric.buildActivity(MapInfoActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePlaceCentredWithItsBubble() {
		MapInfoActivity activity = open(2);

		assertEquals(1, activity.mapView.getOverlays().size());
		MyCustomOverlay overlay = (MyCustomOverlay) activity.mapView.getOverlays().get(0);
		assertEquals(1, overlay.size());
		// GeoPoint takes microdegrees: 24.45 × 1,000,000 = 24450000 and 118.08 × 1,000,000 =
		// 118080000.
		GeoPoint point = new GeoPoint(24450000, 118080000);
		assertEquals(point, activity.mapView.getMapCenter());
		assertEquals(17, activity.mapView.getZoomLevel());

		// Focus is set directly instead of by a touch, which is enough to show the bubble.
		overlay.setFocus(overlay.createItem(0));
		assertEquals(View.VISIBLE, activity.popView.getVisibility());
		assertEquals("海景酒店", ((TextView) activity.popView.findViewById(R.id.map_bubble_title)).getText().toString());

		activity.findViewById(R.id.back_iv).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownTypeShowsNoMarker() {
		// Type 9 adds no overlay at all, not an empty one.
		MapInfoActivity activity = open(9);
		assertEquals(0, activity.mapView.getOverlays().size());
	}
}
