// Stand-in for the amap map SDK's map controller (com.amap.mapapi.map.MapController): keeps the
// map view's centre and zoom.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Zoom 3 (whole world) to 20 (street); outside values are held at the ends. */
	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoomLevel));
		mapView.requestLayout();
		mapView.postInvalidate();
		return mapView.zoomLevel;
	}

	public void setCenter(GeoPoint point) {
		if (point == null) {
			return;
		}
		mapView.center = point;
		mapView.requestLayout();
		mapView.postInvalidate();
	}

	/** The stand-in has no animation: the map moves there at once. */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
