/*
 * Checks that choosing all categories and confirming stores all eight names in the myMaplist
 * preferences, as a count under selectList and names under p_0 to p_7, which is the form
 * MyMapActivity reads, and then closes the picker.
 */
package com.solvolor.ui.mymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.solvolor.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map category picker stores the picked names for MyMapActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyMapTypeActivityTest {

	@Test
	public void selectAllThenConfirmStoresEveryCategory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMapTypeActivity.class)
				.putExtra("extra_name_name", "地图类型");
		MyMapTypeActivity activity = Robolectric.buildActivity(MyMapTypeActivity.class, intent).setup().get();
		// Runs queued main-thread work so the category list is filled before select-all is
		// pressed.
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.select_btn).performClick();
		activity.findViewById(R.id.prompt_tv).performClick();

		SharedPreferences prefs = activity.getSharedPreferences("myMaplist", 200);
		// Eight picks, so keys run from p_0, the first category, to p_7, the last, the petrol
		// station.
		assertEquals(8, prefs.getInt("selectList", 0));
		assertEquals(activity.getString(R.string.home_tuijian), prefs.getString("p_0", null));
		assertEquals(activity.getString(R.string.petrol_station), prefs.getString("p_7", null));
		assertTrue(activity.isFinishing());
	}
}
