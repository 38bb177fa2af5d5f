/*
 * Map overlay item that also carries the Hotspot it was built from, so a tapped marker can hand
 * back its original data.
 */
package com.solvolor.ui.mymap;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.solvolor.model.Hotspot;

/**
 * 存储OverlayItem对应的原始Hotspot对象
 * 
 * 
 */
public class MyOverlayItem extends OverlayItem {

	private Hotspot myMap;

	public MyOverlayItem(GeoPoint point, String title, String snippet,
			Hotspot hotspot) {
		super(point, title, snippet);
		myMap = hotspot;
	}

	public Hotspot getMyMap() {
		return myMap;
	}

}
