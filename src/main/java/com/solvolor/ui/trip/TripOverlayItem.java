/*
 * Overlay item that carries the Trip it marks, so focus handling can read the trip's name,
 * address, type and id; title and snippet go straight to OverlayItem.
 */
package com.solvolor.ui.trip;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.solvolor.model.Trip;

public class TripOverlayItem extends OverlayItem {
    
    private Trip trip ;

    public TripOverlayItem(GeoPoint geoPoint, String title, String snippet, Trip trip) {
        super(geoPoint, title, snippet);
        this.trip = trip;
    }
    
    public Trip getTrip(){
    	return trip;
    }
}
