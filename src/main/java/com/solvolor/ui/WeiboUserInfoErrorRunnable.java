/*
 * Runnable that reports a WeiboException raised while fetching Weibo user info. It clears
 * weiboBound, then logs and prints the message. It toasts the get-user failure string followed by
 * the ERROR_CODE_MAP text for the message's error_code. When the message is not JSON, the toast
 * shows only the bare string.
 */
package com.solvolor.ui;

import android.util.Log;
import android.widget.Toast;

import com.solvolor.business.weibo.MyRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoErrorRunnable implements Runnable {
	private final MysiteFragment fragment;
	private final com.weibo.sdk.android.WeiboException error;

	WeiboUserInfoErrorRunnable(MysiteFragment fragment, com.weibo.sdk.android.WeiboException e) {
		this.fragment = fragment;
    	error = e;
    }

    @Override
    public void run() {
        try {
			fragment.weiboBound = false;
			Log.w("", error.getMessage());
			System.out.print("获取用户信息出错：" + error.getMessage());
			String str1 = fragment.getActivity().getString(R.string.weibosdk_get_user_failed);
			JSONObject obj = new JSONObject(error.getMessage());
			String str2 = obj.optString("error_code");
			String str3 = MyRequestListener.ERROR_CODE_MAP.get(str2);
			// An unknown or absent code maps to null and becomes an empty suffix.
			if(str3 == null)
				str3 = "";
			Toast.makeText(fragment.getActivity(), str1 + str3, Toast.LENGTH_LONG).show();		
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.weibosdk_get_user_failed), Toast.LENGTH_LONG).show();
		}
        
    }
		
}
