/*
 * Runnable posted by MyRequestListener on success; it shows the long send-success toast on the
 * listener's activity.
 */
package com.solvolor.business.weibo;

import android.widget.Toast;

import com.solvolor.ui.R;

class SuccessToastTask implements Runnable
{
	final MyRequestListener listener;
	
	SuccessToastTask(MyRequestListener listener)
	{
		this.listener = listener;
	}
	
	public void run()
	{
		Toast.makeText(listener.activity, R.string.weibosdk_send_sucess, Toast.LENGTH_LONG).show();
	}
}
