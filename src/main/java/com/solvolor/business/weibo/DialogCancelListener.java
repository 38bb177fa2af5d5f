/*
 * Cancel handler for the share progress dialog: when the user backs out, it just dismisses the
 * dialog.
 */
package com.solvolor.business.weibo;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final MyWeiboShare weiboShare;
	
	DialogCancelListener(MyWeiboShare weiboShare)
	{
		this.weiboShare = weiboShare;
	}
	
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
