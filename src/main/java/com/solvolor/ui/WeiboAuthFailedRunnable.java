/*
 * Runnable that reports a WeiboException during authorization. It clears weiboBound and logs the
 * message. It then toasts the failure string followed by the ERROR_CODE_MAP text for the message's
 * error_code, or an empty suffix when the code is unknown.
 */
package com.solvolor.ui;

import android.util.Log;
import android.widget.Toast;

import com.solvolor.business.weibo.MyRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboAuthFailedRunnable implements Runnable {
	private final MysiteFragment fragment;
	private final com.weibo.sdk.android.WeiboException error;

	WeiboAuthFailedRunnable(MysiteFragment fragment, com.weibo.sdk.android.WeiboException e) {
        this.fragment = fragment;
    	error = e;
    }

    @Override
    public void run() {
        try {
			// weiboBound is cleared before parsing, so it stays false even when the message is not
			// JSON and the catch shows only the base string.
			fragment.weiboBound = false;
			Log.w("", error.getMessage());
			String str1 = fragment.getActivity().getString(R.string.weibosdk_oauto_failed);
			JSONObject localJSONObject = new JSONObject(error.getMessage());
			String str2 = localJSONObject.optString("error_code");
			String str3 = MyRequestListener.ERROR_CODE_MAP.get(str2);
			if (str3 == null)
				str3 = "";
			Toast.makeText(fragment.getActivity(), str1 + str3, Toast.LENGTH_LONG).show();
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.weibosdk_oauto_failed), Toast.LENGTH_LONG).show();
		}
    }
		
}
