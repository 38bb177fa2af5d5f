/*
 * After a map drag, starts a PoiLoadTask with the activity's before() string only while its finish
 * flag is set, then clears that flag.
 */
package com.solvolor.ui.mymap;

class MapPanListener implements MyMapView.PanChangeListener {

	final MyMapActivity activity;

	MapPanListener(MyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPanChange() {
		if (activity.finish) {
			activity.new PoiLoadTask().execute(new String[]{activity.before()});
			activity.finish = false;
		}
	}
}
