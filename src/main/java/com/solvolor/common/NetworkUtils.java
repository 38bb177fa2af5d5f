/*
 * Static connectivity checks. isWifiConnected needs Wi-Fi enabled and an active network whose type
 * name contains WIFI; isNetworkConnected needs any active network in the CONNECTED state.
 */
package com.solvolor.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * 网络工具类
 */
public class NetworkUtils {
	/**
	 * 检测Wifi是否已连接
	 */
	static public boolean isWifiConnected(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return false;
		}

		if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
			return false;
		}

		// Once Wi-Fi is enabled, a missing ConnectivityManager counts as connected; no active
		// network counts as not connected.
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr == null) {
			return true;
		}

		NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		}

		String typeName = activeNetworkInfo.getTypeName();
		if (!TextUtils.isEmpty(typeName)) {
			// Case-insensitive match, e.g. "WIFI" or "wifi" gives true and "MOBILE" false; an
			// empty name counts as not Wi-Fi.
			return typeName.toUpperCase().indexOf("WIFI") > -1;
		}
		return false;
	}

	/**
	 * 检测网络是否已连接
	 */
	static public boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo2(context);
		// compareTo is zero only for the same enum constant, so CONNECTING, DISCONNECTED or no
		// active network give false.
		return (info != null && info.getState().compareTo(
				NetworkInfo.State.CONNECTED) == 0);
	}

	private static NetworkInfo getActiveNetworkInfo2(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which isNetworkConnected treats as disconnected.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info;
	}
}
