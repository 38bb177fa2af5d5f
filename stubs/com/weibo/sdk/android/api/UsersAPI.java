// Stand-in for the Weibo SDK's user API (com.weibo.sdk.android.api.UsersAPI). There is no Weibo
// server: show answers at once with the signed-in user's profile, or with the error a test set in
// the package-visible fields (through a helper among the tests).
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class UsersAPI {

	static String screenName = "weibo_user";
	static WeiboException error;
	static IOException ioError;

	private final Oauth2AccessToken accessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(long uid, RequestListener listener) {
		if (error != null) {
			listener.onError(error);
		} else if (ioError != null) {
			listener.onIOException(ioError);
		} else if (accessToken == null || !accessToken.isSessionValid()) {
			listener.onError(new WeiboException("{\"error\":\"expired_token\",\"error_code\":21327}", 403));
		} else {
			try {
				JSONObject user = new JSONObject();
				user.put("id", uid);
				user.put("screen_name", screenName);
				listener.onComplete(user.toString());
			} catch (JSONException e) {
				listener.onError(new WeiboException(e.getMessage(), 0));
			}
		}
	}
}
