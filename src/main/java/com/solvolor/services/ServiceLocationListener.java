/*
 * Handles fixes for MyLocationService. The first fix is saved as latitude and longitude strings in
 * the my_data.properties preferences, and then the listener unregisters itself through the
 * service's fields. The provider and status callbacks do nothing.
 */
package com.solvolor.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 获取当前位置
 */
class ServiceLocationListener implements LocationListener {
	

   final MyLocationService service;
   
	ServiceLocationListener(MyLocationService service){
		this.service=service;
	}

	@Override
	public void onLocationChanged(Location location) {
		service.lastLocation = location;
		service.sharedData = service.getSharedPreferences(
				"my_data.properties", Context.MODE_PRIVATE);
		service.sharedData
				.edit()
				.putString("my_latitude", location.getLatitude() + "")
				.putString("my_longitude", location.getLongitude() + "")
				.commit();
		// Needs onCreate to have set both service fields first.
		service.locationManager.removeUpdates(service.locationListener);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
