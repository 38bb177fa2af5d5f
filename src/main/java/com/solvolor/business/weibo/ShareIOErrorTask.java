/*
 * Shows the failure toast for an IOException raised while sending, using the same error-code
 * lookup as the WeiboException task.
 */
package com.solvolor.business.weibo;

import android.util.Log;
import android.widget.Toast;

import com.solvolor.ui.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ShareIOErrorTask implements Runnable
{
	final MyRequestListener listener;
	private final IOException exception;
	
	ShareIOErrorTask(MyRequestListener listener, IOException e)
	{
		this.listener = listener;
		this.exception = e;
	}
	
	public void run()
	{
		// String.valueOf turns a null message into the text "null", so logging and parsing always
		// get a string. That text is not a JSON object, so it ends in the generic message.
		String message = String.valueOf(exception.getMessage());
		Log.w("", message);
		String msg = listener.activity.getString(R.string.weibosdk_send_failed);
		try {
			// If the message is not a JSON object, the stack trace is printed and the generic
			// failure text is shown.
			JSONObject jo = new JSONObject(message);
			// An absent error_code yields an empty code, which has no table entry, so the generic
			// text is shown.
			String errCode =  jo.optString("error_code");
			String appendMessage = MyRequestListener.ERROR_CODE_MAP.get(errCode);
			
			if( appendMessage != null )
			{
				Toast.makeText(listener.activity, appendMessage, Toast.LENGTH_LONG).show();	
			}
			else
			{
				Toast.makeText(listener.activity, msg, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(listener.activity, msg, Toast.LENGTH_LONG).show();
		}
	}
}
