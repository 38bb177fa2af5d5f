// Stand-in for the amap map SDK's base screen of a map (com.amap.mapapi.map.MapActivity).
package com.amap.mapapi.map;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
