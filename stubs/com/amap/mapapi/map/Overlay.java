// Stand-in for the amap map SDK's map layer (com.amap.mapapi.map.Overlay). The map view draws its
// overlays in order and offers them a tap, top-most first.
package com.amap.mapapi.map;

import android.graphics.Canvas;

import com.amap.mapapi.core.GeoPoint;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** point: where the map was tapped; true when this overlay used the tap. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
