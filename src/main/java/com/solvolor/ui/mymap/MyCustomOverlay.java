package com.solvolor.ui.mymap;

import android.graphics.drawable.Drawable;

import com.amap.mapapi.map.ItemizedOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * One map layer of places of one kind, each drawn with the marker it was built with.
 */
public class MyCustomOverlay extends ItemizedOverlay<MyOverlayItem> {

	private List<MyOverlayItem> myOverlays = new ArrayList<MyOverlayItem>();

	public MyCustomOverlay(Drawable drawable) {
		// The marker is centred on the place's point, as on the trip map.
		super(boundCenter(drawable));
	}

	@Override
	protected MyOverlayItem createItem(int i) {
		return myOverlays.get(i);
	}

	@Override
	public int size() {
		return myOverlays.size();
	}

	public void addOverlay(MyOverlayItem overlay) {
		myOverlays.add(overlay);
		// populate() must follow every change to the list, or the base class keeps the old items.
		populate();
	}

	public void clearOverlay() {
		myOverlays.clear();
		populate();
	}
}
