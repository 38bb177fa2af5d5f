/*
 * Runnable that recenters the activity's map controller on the position returned by its myLocation
 * object.
 */
package com.solvolor.ui.mymap;

class CenterOnLocationTask implements Runnable {

	final MyMapActivity activity;

	CenterOnLocationTask(MyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mapController.setCenter(activity.myLocation.getMyLocation());
	}

}
