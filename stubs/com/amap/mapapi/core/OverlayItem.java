// Stand-in for the amap map SDK's marker item (com.amap.mapapi.core.OverlayItem).
package com.amap.mapapi.core;

public class OverlayItem {

	protected final GeoPoint mPoint;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}
}
