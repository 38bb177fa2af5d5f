// Stand-in for the Weibo SDK's sign-in entry (com.weibo.sdk.android.Weibo). Sign-in is not rebuilt:
// authorize answers at once, by default with a token bundle (onComplete); tests may set the
// package-visible fields below (through a helper among the tests) to take the error paths.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

public class Weibo {

	/** The redirect address of the app, where the sign-in page sends its answer. */
	public static String REDIRECT_URL = "";

	/** Answer of the stand-in sign-in. */
	static String token = "2.00standin";
	static String expiresIn = "86400";
	static String uid = "1000001";
	/** When set, authorize reports this error instead of a token. */
	static WeiboException authException;
	static WeiboDialogError dialogError;
	static boolean cancel;

	private static Weibo instance;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		REDIRECT_URL = redirectUrl;
		return instance;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		if (authException != null) {
			listener.onWeiboException(authException);
		} else if (dialogError != null) {
			listener.onError(dialogError);
		} else if (cancel) {
			listener.onCancel();
		} else {
			Bundle values = new Bundle();
			values.putString("access_token", token);
			values.putString("expires_in", expiresIn);
			values.putString("uid", uid);
			listener.onComplete(values);
		}
	}
}
