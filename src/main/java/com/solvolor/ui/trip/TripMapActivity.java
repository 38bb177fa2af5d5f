/*
 * Map screen that plots every saved trip as a numbered stop, fits the zoom to their spread and
 * centres on their average position. onCreate loads the trips once and adds each one to a
 * TripCustomOverlay, while tracking the latitude and longitude bounds and the coordinate sums.
 * Tapping a marker runs TripMapFocusListener. It fills the shared pop-up and stores the trip's
 * type and id in objectType and objectId. A tap on the pop-up then reads those fields to open the
 * matching detail screen.
 */
package com.solvolor.ui.trip;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.solvolor.model.Trip;
import com.solvolor.database.TripDao;
import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;
import com.solvolor.ui.hotels.HotelInfoActivity;
import com.solvolor.ui.leisure.LeisureInfoActivity;
import com.solvolor.ui.restaurants.RestaurantsInfoActivity;
import com.solvolor.ui.shopping.ShoppingInfoActivity;
import com.solvolor.ui.sightseeing.SightseeingInfoActivity;

import java.util.List;

public class TripMapActivity extends MapActivity implements View.OnClickListener {
	private static final int BASE_ZOOM_LEVEL = 16;
	/**
	 * Package-visible so TripMapFocusListener can reposition the pop-up inside it.
	 */
	MapView mapView;
	private MapController mapController;
	View popView;
	private TripDao sqlHelper;
	private ImageView goBack;
	/**
	 * Built at field initialisation with this activity, so it exists before onCreate attaches it
	 * to the overlay.
	 */
	public final ItemizedOverlay.OnFocusChangeListener onFocusChangeListener = new TripMapFocusListener(this);
	/**
	 * Written by the focus listener and read in onClick; both stay at their defaults until a
	 * marker is focused.
	 */
	String objectId;
	int objectType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_map);
		LayoutInflater inflater = LayoutInflater.from(this);
		sqlHelper = new TripDao(this);

		Resources resource = this.getResources();
		goBack = (ImageView) findViewById(R.id.back_iv);
		goBack.setOnClickListener(new BackClickListener(this));
		
		Drawable defaultIcon = resource.getDrawable(R.drawable.trip_default);
		mapView = (MapView) findViewById(R.id.map_view);
		mapController = mapView.getController();
		mapView.setTraffic(false);
		mapView.setSatellite(false);
		mapView.setBuiltInZoomControls(true);
		// The span measurement below is taken at this zoom, and the fitting loop counts down from
		// the same base level.
		mapController.setZoom(BASE_ZOOM_LEVEL);
		// 气泡
		popView = inflater.inflate(R.layout.custom_info_window, null);
		// 81: bottom-center alignment
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, 81));
		// Kept hidden until a marker gains focus.
		popView.setVisibility(View.GONE);
		popView.setOnClickListener(this);
		// 计算中心点、最大经度、最小经度、最大纬度、最小纬度
		int count = 0;
		double maxLat = 0, minLat = 0;
		double maxLng = 0, minLng = 0;
		// Sums of the integer coordinates, used for the average centre (long, as many trips pass
		// the int range).
		long sumLat = 0, sumLng = 0;
		TripCustomOverlay overlay = new TripCustomOverlay(defaultIcon);
		List<Trip> tripList = sqlHelper.loadAllTrips();
		for (Trip trip : tripList) {
			// Zero in both bounds is treated as unset, so the first trip's latitude seeds min and
			// max, and later trips widen one side.
			if (minLat == 0 && maxLat == 0) {
				minLat = trip.getLatitude();
				maxLat = trip.getLatitude();
			} else {
				if (minLat > trip.getLatitude()) {
					minLat = trip.getLatitude();
				} else {
					if (maxLat < trip.getLatitude()) {
						maxLat = trip.getLatitude();
					}
				}
			}
			// Same seeding and widening rule as for latitude, applied to longitude.
			if (minLng == 0 && maxLng == 0) {
				minLng = trip.getLongitude();
				maxLng = trip.getLongitude();
			} else {
				if (minLng > trip.getLongitude()) {
					minLng = trip.getLongitude();
				} else {
					if (maxLng < trip.getLongitude()) {
						maxLng = trip.getLongitude();
					}
				}
			}
			// Integer micro-degrees, the same unit as the E6 spans compared below.
			int latitude = FileUtil.toMicroDegrees(trip.getLatitude());
			int longitude = FileUtil.toMicroDegrees(trip.getLongitude());
			sumLat += latitude;
			sumLng += longitude;
			GeoPoint geoPoint = new GeoPoint(latitude, longitude);
			// The overlay keeps the order returned by loadAllTrips, which becomes the drawn route
			// and the numbering.
			overlay.addOverlay(new TripOverlayItem(geoPoint, null, null, trip));
			count++;
		}
		overlay.setOnFocusChangeListener(onFocusChangeListener);

		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// 屏幕左下角经纬度
		GeoPoint leftBottom = mapView.getProjection().fromPixels(0, 3 * screenHeight / 4);
		// 屏幕右上角经纬度
		GeoPoint rightTop = mapView.getProjection().fromPixels(7 * screenWidth/8, 0);
		// width holds the visible latitude span and height the longitude span, both in E6 units
		// and measured over three quarters of the height and seven eighths of the width.
		int width = rightTop.getLatitudeE6() - leftBottom.getLatitudeE6();
		int height = rightTop.getLongitudeE6() - leftBottom.getLongitudeE6();
		int lengthWidth = (int) ((maxLat - minLat) * 1E6);
		int lengthHeight = (int) ((maxLng - minLng) * 1E6);
		int zoomLevel = BASE_ZOOM_LEVEL;
		// Each zoom step out doubles the visible span: with a span of 2000 against a range of
		// 7000, the loop goes to 4000 at zoom 15 and then 8000 at zoom 14, and stops.
		while (width <= lengthWidth || height <= lengthHeight) {
			zoomLevel--;
			width = width * 2;
			height = height * 2;
		}

		mapController.setZoom(zoomLevel);
		// With no trips count stays 0, so the division by count is never reached and the overlay
		// is not added.
		if (count > 0) {
			// The centre is the integer mean: latitudes 30000000 and 30000010 give 30000005.
			GeoPoint centerPoint = new GeoPoint((int) (sumLat / count), (int) (sumLng / count));
			mapController.setCenter(centerPoint);
			mapController.animateTo(centerPoint);
			mapView.getOverlays().add(overlay);
			mapView.postInvalidate();// 刷新地图
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * A tap on the pop-up opens the detail screen for the type and id stored by the focus
	 * listener; types 1 to 5 open with fixed titles and any other type only hides the pop-up. Any
	 * other view routed here finishes the screen.
	 */
	@Override
	public void onClick(View v) {
		if (v == popView) {
			popView.setVisibility(View.GONE);
			switch (objectType) {
			case 1:
				SightseeingInfoActivity.start(this, "景点", objectId);
				break;
			case 2:
				HotelInfoActivity.start(this, "酒店", objectId);
				break;
			case 3:
				RestaurantsInfoActivity.openActivity(this, "美食", objectId);
				break;
			case 4:
				LeisureInfoActivity.start(this, "娱乐", objectId);
				break;
			case 5:
				ShoppingInfoActivity.openActivity(this, "购物", objectId);
				break;

			default:
				break;
			}
		} else {
			finish();
		}

	}
}
