// Stand-in for the Weibo SDK's error of a call (com.weibo.sdk.android.WeiboException); the message
// of a server error is its JSON answer (with "error_code").
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message, int statusCode) {
		super(message);
	}
}
