// Stand-in for the amap map SDK's projection (the code names it only under its obfuscated name
// com.amap.mapapi.map.d): turns map points into screen points and back, from the map view's centre,
// zoom and size. The scale is that of a 256-pixel tile map: at zoom z one pixel spans
// 360 / (256 * 2^z) degrees; north is up and east is right.
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

public class d {

	private final MapView mapView;

	d(MapView mapView) {
		this.mapView = mapView;
	}

	/** Millionths of a degree per pixel at the current zoom. */
	double e6PerPixel() {
		return 360.0 * 1E6 / (256.0 * Math.pow(2, mapView.getZoomLevel()));
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint center = mapView.getMapCenter();
		double scale = e6PerPixel();
		out.x = (int) Math.round(mapView.viewWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / scale);
		out.y = (int) Math.round(mapView.viewHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) / scale);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapCenter();
		double scale = e6PerPixel();
		int lat = (int) Math.round(center.getLatitudeE6() - (y - mapView.viewHeight() / 2.0) * scale);
		int lon = (int) Math.round(center.getLongitudeE6() + (x - mapView.viewWidth() / 2.0) * scale);
		return new GeoPoint(lat, lon);
	}
}
