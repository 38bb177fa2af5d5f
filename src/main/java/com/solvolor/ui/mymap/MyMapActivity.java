/*
 * Shows stored and freshly fetched places around the user on a map, with one overlay per type
 * code, and opens a detail screen when a place's bubble is tapped. onCreate centres on a stored
 * position, draws places from the local MapPlaceDao store, then starts PoiLoadTask. That task
 * fetches places for the JSON request built by before() off the UI thread, and on success it
 * replaces the stored places and redraws. findMyMapWithSql rebuilds the overlay list from a query
 * filtered by topPicks and typeList, and onResume refills typeList from saved selections. The
 * focus listener records the focused place in myMap, objectType and objectId, which onClick reads
 * to choose the detail screen.
 */
package com.solvolor.ui.mymap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;
import com.solvolor.common.FileUtil;
import com.solvolor.database.MapPlaceDao;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Hotspot;
import com.solvolor.ui.R;
import com.solvolor.ui.hotels.HotelInfoActivity;
import com.solvolor.ui.leisure.LeisureInfoActivity;
import com.solvolor.ui.restaurants.RestaurantsInfoActivity;
import com.solvolor.ui.shopping.ShoppingInfoActivity;
import com.solvolor.ui.sightseeing.SightseeingInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMapActivity extends MapActivity implements OnClickListener {
	public static final String ACTION = "com.solvolor.ui.mymap.MyMapActivity";
	public static final String MAP_TYPE = "map_type";

	public static String MyMaptitle;

	public MapPlaceDao myMapSqlHelper;

	public SharedPreferences sharedData;
	
	private String topPicks;
	private ImageView goBack;
	/**
	 * Holds type codes as strings; it filters both the request built in before() and the local
	 * query in findMyMapWithSql.
	 */
	public List<String> typeList;
	public String[] types;

	View popView ;
	View popView2;
	public MyMapView mapView;
	MapController mapController;

	Hotspot myMap;
	int objectType ;
	String objectId ;
	Drawable jdIcon, hotelIcon, foodIcon, yuleIcon, shopIcon;
	/**
	 * The overlays for codes 1 to 5 are filled from the local query; parking and gasoline are
	 * filled only from freshly loaded data.
	 */
	public MyCustomOverlay jdOverlay, hotelOverlay, foodOverlay, yuleOverlay, shopOverlay ;
	public MyCustomOverlay parkingOverlay, gasolineOverlay ;
	public MyLocationOverlay myLocation ;
	
	private TextView titleTv ;
	
	/**
	 * Stays false until the first load ends; onPoisLoaded sets it true whether or not the load
	 * succeeded.
	 */
	public boolean finish = false ;

	/**
	 * Puts the title under the same key that onCreate reads into the title bar.
	 */
	public static void openActivity(Context context, String title) {
		Intent intent = new Intent(context, MyMapActivity.class);
		intent.putExtra("extra_name_name", title);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_main);

		sharedData = getSharedPreferences("my_data.properties",
				Context.MODE_PRIVATE);
		myMapSqlHelper = new MapPlaceDao(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		
		titleTv = (TextView) findViewById(R.id.title_tv) ;
		String name = getIntent().getStringExtra("extra_name_name") ;
		titleTv.setText(name) ;
		
		goBack = (ImageView) findViewById(R.id.back_iv) ;
		goBack.setOnClickListener(new FinishClickListener(this)) ;
		findViewById(R.id.prompt_tv).setOnClickListener(new TypePickClickListener(this));
		
		Resources res = getResources();
		jdIcon = res.getDrawable(R.drawable.ic_jd_min);
		hotelIcon = res.getDrawable(R.drawable.ic_hotel_min);
		foodIcon = res.getDrawable(R.drawable.ic_food_min);
		yuleIcon = res.getDrawable(R.drawable.ic_yule_min);
		shopIcon = res.getDrawable(R.drawable.ic_shop_min);

		typeList = new ArrayList<String>();
		
		topPicks = "1";
		
		// A "types" extra makes the first request ask only for that one type and replaces the
		// title with the "title" extra; onResume clears typeList afterwards, so later queries
		// ignore it.
		Intent intent = getIntent();
		String type = intent.getStringExtra("types");
		if (type != null) {
			typeList.add(type);
			titleTv.setText(intent.getStringExtra("title"));
		}

		
		jdOverlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_jd));
		hotelOverlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_hotel));
		foodOverlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_food));
		yuleOverlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_yule));
		shopOverlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_shop));
		parkingOverlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_parking));
		gasolineOverlay = new MyCustomOverlay(res.getDrawable(R.drawable.ic_gasoline));

		mapView = (MyMapView) findViewById(R.id.map_view);
		mapController = mapView.getController();
		mapView.setTraffic(false);
		mapView.setSatellite(false);
		mapView.setBuiltInZoomControls(true);
		mapController.setZoom(15);
		// runOnFirstFix hands CenterOnLocationTask to the location overlay, to run once the first
		// fix arrives.
		myLocation = new MyLocationOverlay(this, mapView);
		myLocation.runOnFirstFix(new CenterOnLocationTask(this));
		mapView.getOverlays().add(myLocation);

		popView = inflater.inflate(R.layout.overlay_pop, null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.BOTTOM_CENTER));
		popView.setVisibility(View.GONE);
		// Only this first bubble is clickable; popView2, used for codes 8 and above, gets no click
		// listener.
		popView.setOnClickListener(this) ;

		popView2 = inflater.inflate(R.layout.overlay_pop_info, null);
		mapView.addView(popView2, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.BOTTOM_CENTER));
		popView2.setVisibility(View.GONE);
		
		// All seven overlays share one handler, which hides both bubbles before showing one of
		// them.
		jdOverlay.setOnFocusChangeListener(onFocusChangeListener);
		hotelOverlay.setOnFocusChangeListener(onFocusChangeListener);
		foodOverlay.setOnFocusChangeListener(onFocusChangeListener);
		yuleOverlay.setOnFocusChangeListener(onFocusChangeListener);
		shopOverlay.setOnFocusChangeListener(onFocusChangeListener);
		parkingOverlay.setOnFocusChangeListener(onFocusChangeListener);
		gasolineOverlay.setOnFocusChangeListener(onFocusChangeListener);
		
		// before() runs here on the UI thread because it reads the map centre, which is first moved
		// to the stored position so the places asked for are the ones around the user. Only the
		// network load runs in the background.
		checkLocation();
		new PoiLoadTask().execute(new String[]{before()});
		
		 mapView.setOnPanChangeListener(new MapPanListener(this)); 
		
	}
	
	private boolean init_data = false ;
	
	/**
	 * Builds the JSON request text for the server. On the first call with an empty typeList it
	 * gives lat, lon, types ["1","2","3","4","5","8","9"], radius "5" and an empty topPicks; on
	 * later calls with an empty typeList the types array is empty.
	 */
	public String before(){
		// The flag is read before findMyMapWithSql runs, because that call sets it true; reading
		// it afterwards would skip the default type list on the first request.
		boolean isInit_data = isInit_data(); 
		if (!isInit_data) {
			findMyMapWithSql(null);
		}
		JSONObject obj = new JSONObject();
		try {
			GeoPoint center = mapView.getMapCenter();
			// Dividing the E6 integer by 1E6 gives degrees, e.g. 39904200 becomes 39.9042.
			obj.put("lat", center.getLatitudeE6() / 1E6);
			obj.put("lon", center.getLongitudeE6() / 1E6);
			JSONArray array = new JSONArray();
			if (!typeList.isEmpty()) {//选择类项后
				for (String string : typeList) {
					array.put(string);
				}
			}else {
				if (!isInit_data) {//第一次，默认显示所有类项
					array.put("1");
					array.put("2");
					array.put("3");
					array.put("4");
					array.put("5");
					array.put("8");
					array.put("9");
				}
			}
			
			obj.put("types", array);
			obj.put("radius", "5");
			obj.put("topPicks", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString() ;
	}
	
	/**
	 * Raw AsyncTask: doInBackground casts the varargs array to String[], which works only because
	 * execute is handed a String[]; passing separate strings would build an Object[] and the cast
	 * would throw.
	 */
	class PoiLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            return loadPois((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPoisLoaded((List<Hotspot>) result);
        }
        
        /**
         * Any exception returns null, so the stored places are kept.
         */
        protected List<Hotspot> loadPois(String... params) {
			List<Hotspot> myMap = new ArrayList<Hotspot>() ;
			try {
				// params[0] is the JSON request text built by before().
				myMap = ApiClient.getInstance().getHotspots(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				myMap = null;
			}
			return myMap;
		}
        
        protected void onPoisLoaded(List<Hotspot> myMap) {
			super.onPostExecute(myMap);
			// On success the local store is cleared and refilled before the redraw, so store and
			// map hold only the latest response. The response list is also passed on, because
			// parking and gasoline are drawn only from it.
			if (myMap != null) {
				myMapSqlHelper.clearPlaces();
				myMapSqlHelper.insertPlaces(myMap);
				findMyMapWithSql(myMap);
			}
			// The load is over: the next pan may start another.
			finish = true;
		}

    }
	
	// shows the info bubble above the focused item, hides both bubbles when nothing is focused.
	public final ItemizedOverlay.OnFocusChangeListener onFocusChangeListener = new ItemizedOverlay.OnFocusChangeListener() {

		@Override
		public void onFocusChanged(ItemizedOverlay itemizedOverlay, OverlayItem overlayItem) {

			popView.setVisibility(View.GONE);
			popView2.setVisibility(View.GONE) ;

			if (overlayItem != null) {
				// Every item in these overlays is a MyOverlayItem that findMyMapWithSql built with
				// its place record, so the cast and getMyMap hold.
				MyOverlayItem lpoi = (MyOverlayItem) overlayItem;
				myMap = lpoi.getMyMap();
				objectType = myMap.getType();
				
				// Codes below 8 get the clickable bubble with a type icon; codes 8, 9 and higher
				// get popView2 with its icon hidden.
				if (objectType < 8) {
					MapView.LayoutParams params = (MapView.LayoutParams) popView.getLayoutParams();
					params.point = lpoi.getPoint();
					
					objectId = myMap.getId() ;
						
					// populate data to views
					ImageView imageView = (ImageView) popView.findViewById(R.id.map_icon);
					switch (objectType) {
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
					textView.setText(myMap.getName());

					mapView.updateViewLayout(popView, params);
					popView.setVisibility(View.VISIBLE);
				}else {
					MapView.LayoutParams params = (MapView.LayoutParams) popView2.getLayoutParams();
					params.point = lpoi.getPoint();
					
					objectId = myMap.getId() ;
					
					
					ImageView imageView = (ImageView) popView2.findViewById(R.id.map_icon);
					// popView2 is used only for these codes, so its icon is never shown again.
					imageView.setVisibility(View.GONE) ;
					
					TextView textView = (TextView) popView2.findViewById(R.id.map_bubble_title);
					textView.setText(myMap.getName());

					mapView.updateViewLayout(popView2, params);
					popView2.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	public void onClick(View view) {
		// Runs only from the bubble's click, so myMap and objectId are the ones stored by the last
		// focus change; codes other than 1 to 5 show a failure toast.
		switch (objectType) {
		case 1://景点
			SightseeingInfoActivity.start(this, myMap.getName(), objectId);
			break;
		case 2://酒店
			HotelInfoActivity.start(this, myMap.getName(), objectId);
			break;
		case 3://美食
			RestaurantsInfoActivity.openActivity(this, myMap.getName(), objectId);
			break;
		case 4://娱乐
			LeisureInfoActivity.start(this, myMap.getName(), objectId);
			break;
		case 5://购物
			ShoppingInfoActivity.openActivity(this, myMap.getName(), objectId);;
			break;
		default://停车场和加油站
			Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Turns location tracking back on after onStop and recentres the map on the stored position.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		myLocation.enableCompass();
		myLocation.enableMyLocation();
		checkLocation();
		
		// Cleared on every resume, including the first one after onCreate; if no selection is
		// saved the list stays empty and no redraw happens here.
		typeList.clear();
		SharedPreferences  sfPreferences = getSharedPreferences("myMaplist", 200);
		int selectcount =  sfPreferences.getInt("selectList", 0);
		if(selectcount > 0){
			for (int i = 0; i < selectcount; i++) {
				// Each saved entry is a localized label, matched against string resources and
				// turned into the code used by queries; e.g. the home_jiudian label becomes "2".
				String type =  sfPreferences.getString("p_"+i, "");
				// unmatched entries are kept as stored
				String b = type;
				if (type.equals(getString(R.string.home_tuijian))) {
					b ="0";
				} else if (type.equals(getString(R.string.home_jindian))) {
					b ="1";
				} else if (type.equals(getString(R.string.home_jiudian))) {
					b ="2";
				} else if (type.equals(getString(R.string.home_meishi))) {
					b ="3";
				} else if (type.equals(getString(R.string.home_yule))) {
					b ="4";
				} else if (type.equals(getString(R.string.home_gouwu))) {
					b ="5";
				} else if (type.equals(getString(R.string.parking))) {
					b ="8";
				} else if (type.equals(getString(R.string.petrol_station))) {
					b ="9";
				}
				typeList.add(b) ;
			}
			// Passes null data, which leaves the parking and gasoline overlays empty until the
			// next successful load.
			findMyMapWithSql(null) ;
		}
	}
	
	public void checkLocation() {
		// 1. get my location
		String latitude = sharedData.getString("my_latitude", null);
		String longitude = sharedData.getString("my_longitude", null);
		double lat = FileUtil.parseDouble(latitude) ;
		double lon = FileUtil.parseDouble(longitude) ;
		
		// The map is recentred only when both values are above zero; otherwise the centre is left
		// as it is.
		if (lat > 0 && lon > 0)  {
			GeoPoint point = new GeoPoint(FileUtil.toMicroDegrees(lat), FileUtil.toMicroDegrees(lon));
			mapController.setCenter(point);
		}
	}
	
	@Override
	protected void onStop() {
		myLocation.disableCompass();
	    myLocation.disableMyLocation(); 
		super.onStop();
	}
	
	/**
	 * Rebuilds every overlay from scratch: it clears the map's overlay list, adds the location
	 * overlay back, and empties all seven place overlays before refilling them.
	 */
	public void findMyMapWithSql(List< Hotspot> data) {
		List<com.amap.mapapi.map.Overlay> overlays = mapView.getOverlays();
		overlays.clear();
		overlays.add(myLocation) ;
		jdOverlay.clearOverlay();
		hotelOverlay.clearOverlay();
		foodOverlay.clearOverlay();
		yuleOverlay.clearOverlay();
		shopOverlay.clearOverlay();
		parkingOverlay.clearOverlay();
		gasolineOverlay.clearOverlay();
		
		// Builds a SQL selection with placeholders. For example, topPicks "1" with typeList
		// ["2","3"] gives "topPicks=? AND (type=? OR type=?)" with arguments ["1","2","3"], while
		// a single type gives "topPicks=? AND type=?" without brackets. The brackets keep the OR
		// group bound together under the AND.
		StringBuilder builder = new StringBuilder();
        List<String> params = new ArrayList<String>(2);
        if (topPicks != null) {
            builder.append("topPicks=?");
            params.add(topPicks);
        }
        if (typeList != null && typeList.size() > 0) {
            if (builder.length() > 0) {
                builder.append(" AND ");
            }
            int loop = typeList.size();
            if (loop > 1)
                builder.append("(");
            int i = 0;
            for (String type : typeList) {
                if (i > 0) {
                    builder.append(" OR ");
                }
                builder.append("type=?");
                params.add(type);
                i ++;
            }
            if (loop > 1)
                builder.append(")");
        }
        
		List<Hotspot>  myMap = myMapSqlHelper.queryPlaces(builder.toString(), params.toArray(new String[0]), null);

		if (!myMap.isEmpty()) {
			// add myMap items
			
			for (Hotspot map : myMap) {
				GeoPoint point = new GeoPoint(FileUtil.toMicroDegrees(map.getLatitude()), FileUtil.toMicroDegrees(map.getLongitude()));
				
				// Stored places with codes 8, 9 or any other code are skipped here.
				if (map.getType() == 1) {
					jdOverlay.addOverlay(new MyOverlayItem(point , null , null , map));
				} else if (map.getType() == 2) {
					hotelOverlay.addOverlay(new MyOverlayItem(point , null , null , map));
				} else if (map.getType() ==  3) {
					foodOverlay.addOverlay(new MyOverlayItem(point , null , null , map));
				} else if (map.getType() == 4) {
					yuleOverlay.addOverlay(new MyOverlayItem(point , null , null , map));
				} else if (map.getType() == 5) {
					shopOverlay.addOverlay(new MyOverlayItem(point , null , null , map));
				}
			}
			// Only overlays that received items are added to the map.
			if (jdOverlay.size() > 0) {
				overlays.add(jdOverlay);
			}
			if (hotelOverlay.size() > 0) {
				overlays.add(hotelOverlay);
			}
			if (foodOverlay.size() > 0) {
				overlays.add(foodOverlay);
			}
			if (yuleOverlay.size() > 0) {
				overlays.add(yuleOverlay);
			}
			if (shopOverlay.size() > 0) {
				overlays.add(shopOverlay);
			}
		}
		
		// Parking and gasoline come only from data; a null or empty list leaves those overlays off
		// the map.
		if (data!=null && !data.isEmpty()) {
			for (Hotspot map : data) {
				GeoPoint point = new GeoPoint(FileUtil.toMicroDegrees(map.getLatitude()), FileUtil.toMicroDegrees(map.getLongitude()));
			
			        	 
				if (map.getType() == 8) {
					parkingOverlay.addOverlay(new MyOverlayItem(point , null , null , map));
				} else if (map.getType() == 9) {
					gasolineOverlay.addOverlay(new MyOverlayItem(point , null , null , map));
				}
			}
			
			if (parkingOverlay.size() > 0) {
				overlays.add(parkingOverlay);
			}
			if (gasolineOverlay.size() > 0) {
				overlays.add(gasolineOverlay);
			}
		}
		
		mapView.postInvalidate();
		// Records that a first draw has happened, which changes how before() builds its type list.
		init_data = true ;
	}
	
	public boolean isInit_data() {
		return init_data;
	}

}
