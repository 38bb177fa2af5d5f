package com.solvolor.ui;

import android.util.Log;
import android.widget.Toast;

import com.solvolor.business.weibo.MyRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboAuthFailedRunnable implements Runnable {
	private final MysiteFragment$4 authListener;
	private final com.weibo.sdk.android.i error;

	WeiboAuthFailedRunnable(MysiteFragment$4 authListener, com.weibo.sdk.android.i e) {
        this.authListener = authListener;
    	error = e;
    }

    @Override
    public void run() {
        try {
			authListener.this$0.weiboBound = false;
			Log.w("", error.getMessage());
			String str1 = authListener.this$0.getActivity().getString(R.string.weibosdk_oauto_failed);
			JSONObject localJSONObject = new JSONObject(error.getMessage());
			String str2 = localJSONObject.optString("error_code");
			String str3 = MyRequestListener.ERROR_CODE_MAP.get(str2);
			if (str3 == null)
				str3 = "";
			Toast.makeText(authListener.this$0.getActivity(), str1 + str3, Toast.LENGTH_LONG).show();
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
    }
		
}
