// Stand-in for the Weibo SDK's error of the sign-in page (com.weibo.sdk.android.WeiboDialogError).
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {

	public WeiboDialogError(String message, int errorCode, String failingUrl) {
		super(message);
	}
}
