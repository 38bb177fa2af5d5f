/*
 * Shows one place on a map as a single marker, using the name, type code and coordinates from the
 * launching intent; tapping the marker opens a name bubble. onCreate sets up the map and a hidden
 * bubble view, builds an overlay with the large icon for the type code and centres the map on the
 * point. onFocusChangeListener later fills the bubble from the theName and theType fields that
 * onCreate stored. A type code outside 1 to 5 creates no overlay, so nothing is drawn and the map
 * is not moved.
 */
package com.solvolor.ui.mymap;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;

public class MapInfoActivity extends MapActivity implements OnClickListener{
	
	
	/**
	 * Callers must put the type as an int and the coordinates as doubles, because onCreate reads
	 * them with getIntExtra and getDoubleExtra; an extra of another type falls back to the default
	 * 0.
	 */
	public static final String THE_NAME = "the_name" ;
	public static final String THE_TYPE = "the_type" ;
	public static final String LATITUDE = "latitude" ;
	public static final String LONGITUDE = "longitude" ;
	
	String theName ;
	int theType ;
	
	View popView;
	MapView mapView;
	Drawable jdIcon, hotelIcon, foodIcon, yuleIcon, shopIcon;
	private MapController mapController;
	private ImageView goBack ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_map);
		LayoutInflater inflater = LayoutInflater.from(this);
		Resources res = getResources();
		goBack = (ImageView) findViewById(R.id.back_iv) ;
		goBack.setOnClickListener(this) ;
		
		jdIcon = res.getDrawable(R.drawable.ic_jd_min);
		hotelIcon = res.getDrawable(R.drawable.ic_hotel_min);
		foodIcon = res.getDrawable(R.drawable.ic_food_min);
		yuleIcon = res.getDrawable(R.drawable.ic_yule_min);
		shopIcon = res.getDrawable(R.drawable.ic_shop_min);
		
		mapView = (MapView) findViewById(R.id.map_view);
		mapController = mapView.getController();
		mapView.setTraffic(false);
		mapView.setSatellite(false);
		mapView.setBuiltInZoomControls(true);
		mapController.setZoom(17);

		// The bubble is attached to the map once, hidden and with a null point; the focus listener
		// later sets its layout params to the item's point and shows it.
		popView = inflater.inflate(R.layout.overlay_pop_info, null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.BOTTOM_CENTER));
		popView.setVisibility(View.GONE);

		Intent intent = getIntent() ;
		theName = intent.getStringExtra(THE_NAME) ;
		theType = intent.getIntExtra(THE_TYPE, 0) ;
		
		// Missing coordinates default to 0, so a valid type code still places a marker at 0,0.
		double latitude = intent.getDoubleExtra(LATITUDE,0); 
		double longitude = intent.getDoubleExtra(LONGITUDE,0) ;
		
		MyCustomOverlay overlay = null;
		switch (theType) {
		case 1://景点
			overlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_jd));
			break;
		case 2://酒店
			overlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_hotel));
			break;
		case 3://美食
			overlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_food));
			break;
		case 4://娱乐
			overlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_yule));
			break;
		case 5://购物
			overlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_shop));
			break;
		}
		if (overlay!=null) {
			GeoPoint point = new GeoPoint(FileUtil.toMicroDegrees(latitude), FileUtil.toMicroDegrees(longitude));
			// The item's last three arguments are null; the bubble text comes from theName, not
			// from the item.
			MyOverlayItem item = new MyOverlayItem(point , null , null ,null);
			overlay.addOverlay(item);
			overlay.setOnFocusChangeListener(onFocusChangeListener);
			mapView.getOverlays().add(overlay);
			// animateTo centres on the marker, and postInvalidate asks for a redraw so the new
			// overlay appears.
			mapController.animateTo(point);
			mapView.postInvalidate();
		}
	}

	/**
	 * Only the back image registers this listener, so any click that reaches here closes the
	 * screen.
	 */
	@Override
	public void onClick(View view) {
		finish();
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	// shows the info bubble above the focused item, hides it when nothing is focused.
	public final ItemizedOverlay.OnFocusChangeListener onFocusChangeListener = new ItemizedOverlay.OnFocusChangeListener() {

		@Override
		public void onFocusChanged(ItemizedOverlay itemizedOverlay, OverlayItem overlayItem) {
			// Hiding first means a focus change to nothing leaves the bubble hidden, while a new
			// focus shows it again at the new point.
			popView.setVisibility(View.GONE);

			if (overlayItem != null) {
				// The cast holds because onCreate adds only MyOverlayItem instances to the
				// overlay.
				MyOverlayItem lpoi = (MyOverlayItem) overlayItem;
				
				MapView.LayoutParams params = (MapView.LayoutParams) popView.getLayoutParams();
				params.point = lpoi.getPoint();
				
				
					
				// populate data to views
				ImageView imageView = (ImageView) popView.findViewById(R.id.map_icon);
				// The bubble uses the small icons loaded in onCreate, chosen by the same type code
				// as the marker.
				switch (theType) {
				case 1://景点
					imageView.setImageDrawable(jdIcon);
					break;
				case 2://酒店
					imageView.setImageDrawable(hotelIcon);
					break;
				case 3://美食
					imageView.setImageDrawable(foodIcon);
					break;
				case 4://娱乐
					imageView.setImageDrawable(yuleIcon);
					break;
				case 5://购物
					imageView.setImageDrawable(shopIcon);
					break;
				}
				
				TextView textView = (TextView) popView.findViewById(R.id.map_bubble_title);
				textView.setText(theName);

				// updateViewLayout applies the changed point, so the bubble moves to the marker
				// before it becomes visible.
				mapView.updateViewLayout(popView, params);
				popView.setVisibility(View.VISIBLE);
			}
		}
	};
	
}
