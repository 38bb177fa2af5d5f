// Stand-in for the amap SDK's location manager proxy (LocationManagerProxy), which the code names
// only under its obfuscated name com.amap.mapapi.a.a_2. It hands every call on to Android's
// android.location.LocationManager, so the device's location (or Robolectric's shadow) is used.
package com.amap.mapapi.a;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class a_2 {

	private final LocationManager locationManager;

	private a_2(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The proxy of the application's location manager. */
	public static a_2 w(Context context) {
		return new a_2(context);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
		locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
	}

	public boolean isProviderEnabled(String provider) {
		return locationManager.isProviderEnabled(provider);
	}

	public void removeUpdates(LocationListener listener) {
		locationManager.removeUpdates(listener);
	}
}
