/*
 * Receives the result of a Weibo status update or upload, closes the share's progress dialog, and
 * posts a success or failure toast to the activity's UI thread. Failure messages are looked up by
 * error code in a static table that both error tasks read.
 */
package com.solvolor.business.weibo;

import android.support.v4.app.FragmentActivity;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyRequestListener implements com.weibo.sdk.android.net.RequestListener{
	
	
	/**
	 * Maps API error_code strings to user-facing messages; a code not listed here makes the error
	 * tasks fall back to the generic send-failed text.
	 */
	public static final Map<String,String> ERROR_CODE_MAP = new HashMap<String,String>();
	
	FragmentActivity activity;
	
	private MyWeiboShare myWeiboShare;

	static {
		ERROR_CODE_MAP.put("20003", "用户不存在");
		ERROR_CODE_MAP.put("20005", "不支持的图片类型，仅仅支持JPG、GIF、PNG");
		ERROR_CODE_MAP.put("20006", "图片太大");
		ERROR_CODE_MAP.put("20008", "内容为空");
		ERROR_CODE_MAP.put("20012", "输入文字太长，请确认不超过140个字符");
		ERROR_CODE_MAP.put("20013", "输入文字太长，请确认不超过300个字符");
		ERROR_CODE_MAP.put("20019", "已经分享过了，不要太贪心哦");
		ERROR_CODE_MAP.put("21301", "认证失败");
		ERROR_CODE_MAP.put("21302", "用户名或密码不正确");
		ERROR_CODE_MAP.put("21303", "用户名密码认证超过请求限制");
		ERROR_CODE_MAP.put("21321", "未审核的应用使用人数超过限制");
		ERROR_CODE_MAP.put("21327", "token过期");
		ERROR_CODE_MAP.put("21901", "地理信息输入错误");
	}
	
	public MyRequestListener(FragmentActivity activity,MyWeiboShare weiboShare)
	{
		this.activity = activity;
		this.myWeiboShare = weiboShare;
	}
	
	@Override
	public void onComplete(String response) {

		// Each callback closes the dialog first, then hands the toast to a Runnable that runs on
		// the activity's UI thread.
		myWeiboShare.dismissProgressDialog();
		activity.runOnUiThread(new SuccessToastTask(this));
	}

	
	@Override
	public void onError(WeiboException e) {
		
		myWeiboShare.dismissProgressDialog();
		activity.runOnUiThread(new ShareErrorTask(this,e));
	}

	
	@Override
	public void onIOException(IOException e) {

		myWeiboShare.dismissProgressDialog();
		activity.runOnUiThread(new ShareIOErrorTask(this,e));
	}

}
