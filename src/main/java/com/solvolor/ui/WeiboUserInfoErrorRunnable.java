package com.solvolor.ui;

import android.util.Log;
import android.widget.Toast;

import com.solvolor.business.weibo.MyRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoErrorRunnable implements Runnable {
	private final MysiteFragment$4$3 userInfoListener;
	private final com.weibo.sdk.android.i error;

	WeiboUserInfoErrorRunnable(MysiteFragment$4$3 userInfoListener, com.weibo.sdk.android.i e) {
		this.userInfoListener = userInfoListener;
    	error = e;
    }

    @Override
    public void run() {
        try {
			userInfoListener.this$1.this$0.weiboBound = false;
			Log.w("", error.getMessage());
			System.out.print("获取用户信息出错：" + error.getMessage());
			String str1 = userInfoListener.this$1.this$0.getActivity().getString(R.string.weibosdk_get_user_failed);
			JSONObject obj = new JSONObject(error.getMessage());
			String str2 = obj.optString("error_code");
			String str3 = MyRequestListener.ERROR_CODE_MAP.get(str2);
			if(str3 == null)
				str3 = "";
			Toast.makeText(userInfoListener.this$1.this$0.getActivity(), str1 + str3, Toast.LENGTH_LONG).show();		
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
    }
		
}
