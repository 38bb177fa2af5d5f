/*
 * Checks MyLocationService under Robolectric with a shadowed LocationManager. When GPS is enabled,
 * creating the service registers a GPS request. The first simulated fix is then written as strings
 * under my_latitude and my_longitude in the my_data.properties preferences and kept in
 * lastLocation, and after that no GPS request is left. When both GPS and network are disabled,
 * creating the service shows a toast asking for location to be turned on. Each test idles the main
 * looper after the event, so work posted there runs before the assertions.
 */
package com.solvolor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The background fix: the device's first location goes into my_data.properties. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationServiceTest {

	@Test
	public void firstFixIsStoredAndUpdatesStop() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadow = shadowOf(lm);
		// GPS is enabled before create(), and the assertion two lines down expects create() to
		// have registered at least one GPS request.
		shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MyLocationService service = Robolectric.buildService(MyLocationService.class).create().get();
		assertTrue(shadow.getLocationRequests(LocationManager.GPS_PROVIDER).size() > 0);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(24.48);
		fix.setLongitude(118.09);
		fix.setTime(System.currentTimeMillis());
		// The fix reaches whatever listener the service registered; the idle that follows runs any
		// work this posts to the main looper before the preferences are read.
		shadow.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		SharedPreferences prefs = app.getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
		// The coordinates are stored as strings, so the fix's 24.48 is read back as "24.48" and
		// not as a double.
		assertEquals("24.48", prefs.getString("my_latitude", null));
		assertEquals("118.09", prefs.getString("my_longitude", null));
		assertEquals(fix.getLatitude(), service.lastLocation.getLatitude(), 0);
		// An empty request list after the first fix shows the service stopped its GPS updates.
		assertTrue(shadow.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void bothProvidersOffAsksToTurnLocationOn() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowLocationManager shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// Both providers are off, so the service has no source to ask and must fall back to the
		// toast.
		shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.buildService(MyLocationService.class).create();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("请开启定位服务!", ShadowToast.getTextOfLatestToast());
	}
}
