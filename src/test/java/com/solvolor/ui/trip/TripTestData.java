package com.solvolor.ui.trip;

import com.solvolor.database.TripDao;
import com.solvolor.model.Trip;

import org.robolectric.RuntimeEnvironment;

/** Saves DIY trip items as the detail screens' DIY buttons do. */
final class TripTestData {

	private TripTestData() {
	}

	static Trip save(String id, String name, int type, double lat, double lon) {
		Trip trip = new Trip();
		trip.setId(id);
		trip.setName(name);
		trip.address = name + "路1号";
		trip.setType(type);
		trip.setLatitude(lat);
		trip.setLongitude(lon);
		trip.setPhone("4");
		trip.setPhoto(String.valueOf(System.currentTimeMillis()));
		new TripDao(RuntimeEnvironment.getApplication()).insertTrip(trip);
		return trip;
	}
}
