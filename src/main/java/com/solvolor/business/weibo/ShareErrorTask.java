/*
 * Shows the failure toast for a WeiboException. It prefers a specific message from
 * MyRequestListener's error table and logs the raw exception message first.
 */
package com.solvolor.business.weibo;

import android.util.Log;
import android.widget.Toast;

import com.solvolor.ui.R;
import com.weibo.sdk.android.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

class ShareErrorTask implements Runnable
{
	final MyRequestListener listener;
	private final WeiboException error;
	
	ShareErrorTask(MyRequestListener listener, WeiboException error)
	{
		this.listener = listener;
		this.error = error;
	}
	
	public void run()
	{
		Log.w("", error.getMessage());
		String msg = listener.activity.getString(R.string.weibosdk_send_failed);
		try {
			// If the message is not a JSON object, the stack trace is printed and the generic
			// failure text is shown.
			JSONObject jo = new JSONObject(error.getMessage());
			// For a message such as {"error_code":"20006"}, the code matches an entry and that
			// entry's text is shown. A missing error_code gives an empty string, which has no
			// entry, so the generic send-failed text is shown.
			String errCode =  jo.optString("error_code");
			String appendMessage = MyRequestListener.ERROR_CODE_MAP.get(errCode);
			
			if( appendMessage != null ){
				Toast.makeText(listener.activity, appendMessage, Toast.LENGTH_LONG).show();	
			} else {
				Toast.makeText(listener.activity, msg, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(listener.activity, msg, Toast.LENGTH_LONG).show();
		}
	}
}
