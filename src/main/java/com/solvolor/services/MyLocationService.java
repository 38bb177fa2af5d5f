/*
 * Runs in the background to get the device position. onCreate registers one listener for both
 * network and gps updates every 500 ms with no minimum distance, then either shows a toast when
 * neither provider is enabled or starts a LocationCheckTask thread. The listener writes
 * lastLocation and sharedData on this service and uses locationManager and locationListener to
 * unregister itself, so these package-private fields are shared state.
 */
package com.solvolor.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.widget.Toast;

/**
 * 服务类,在后台定位
 */
public class MyLocationService extends Service {

	protected static final int LOCATION_REQUEST_CODE = 1000;
	protected static final int LOCATION_RESULT_CODE = 1001;
	/**
	 * HomeFragment starts the service with this action plus setPackage.
	 */
	public static final String ACTION="com.solvolor.services.MyLocationService";
	com.amap.mapapi.a.a_2 locationManager;
	LocationListener locationListener;
	SharedPreferences sharedData;
	Location lastLocation;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 创建位置管理服务的一个引用
		locationManager = com.amap.mapapi.a.a_2.w(getApplicationContext());
		// 创建一个位置状态监听器
		locationListener=new ServiceLocationListener(this);
		try {
			// 向位置管理服务设置一个位置监听器
			// 每500毫秒请求一次更新,不限最小距离
			locationManager.requestLocationUpdates("network", 500, 0,
					locationListener);
			locationManager.requestLocationUpdates("gps", 500, 0,
					locationListener);
			
			if(!locationManager. isProviderEnabled( LocationManager.GPS_PROVIDER )&&
			    !locationManager. isProviderEnabled( LocationManager.NETWORK_PROVIDER )){
			    Toast.makeText(this, "请开启定位服务!", Toast.LENGTH_SHORT ).show();
			}else{
				 new Thread(new LocationCheckTask(this)).start();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
	}

	public void onDestroy() {
		super.onDestroy();
		// Covers a service destroyed before any fix arrives, when the listener has not yet removed
		// itself.
		if (locationListener != null)
			locationManager.removeUpdates(locationListener);
	}
}
