package com.solvolor.ui.alipay;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 支付环境检查: the pay call goes to the network, so it can only start while the activity is
 * alive and a network is connected.
 */
public class AlipayEnv {

	private final Activity activity;

	public AlipayEnv(Activity activity) {
		this.activity = activity;
	}

	public boolean isAvailable() {
		if (activity.isFinishing()) {
			return false;
		}
		NetworkInfo info = ((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
