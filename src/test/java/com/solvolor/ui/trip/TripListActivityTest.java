/*
 * Checks the DIY trip list screen. Trips are saved through AppTestSupport.saveTrip before open
 * builds the activity, then the test reads the list adapter, the visibility of submit_btn and the
 * empty text, and the intents started by taps. Robolectric gives each test fresh application data,
 * so the empty-list test does not see trips saved by the other test.
 */
package com.solvolor.ui.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solvolor.ui.AppTestSupport;
import com.solvolor.ui.R;
import com.solvolor.ui.restaurants.RestaurantsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My DIY trip list: the saved items, a tap opens one, the button opens the trip map. */
@RunWith(RobolectricTestRunner.class)
public class TripListActivityTest {

	/**
	 * After setup the main looper is idled so work posted during creation (filling the list,
	 * toggling the button) is done before views are read.
	 */
	private static TripListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripListActivity.class)
				.putExtra("extra_name_name", "我的DIY");
		TripListActivity activity = Robolectric.buildActivity(TripListActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void emptyListHidesTheMapButton() {
		TripListActivity activity = open();
		// With nothing saved, the map button is hidden and the empty-content text is shown.
		assertEquals(View.GONE, activity.findViewById(R.id.submit_btn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.not_content_text).getVisibility());
	}

	@Test
	public void savedTripsAreListedAndOpen() {
		AppTestSupport.saveTrip("S1", "鹭屿风景区", 1, 24.447, 118.067);
		AppTestSupport.saveTrip("F1", "沙茶面馆", 3, 24.458, 118.082);
		TripListActivity activity = open();

		ListView list = (ListView) activity.findViewById(R.id.list_activity_trip_list);
		// Both saved trips become rows, and the map button is visible once the list is non-empty.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.submit_btn).getVisibility());

		// Position 1 is expected to be the second saved trip, 沙茶面馆, and its tap must open
		// RestaurantsInfoActivity.
		list.performItemClick(null, 1, 1);
		assertEquals(RestaurantsInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The button opens the map of all trips.
		activity.findViewById(R.id.submit_btn).performClick();
		assertEquals(TripMapActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
