// Stand-in for the Weibo SDK's status API (com.weibo.sdk.android.api.StatusesAPI). There is no
// Weibo server: update and upload keep the post in POSTS and answer at once with it, or with the
// error a test set in the package-visible fields (through a helper among the tests).
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {

	static final List<JSONObject> POSTS = new ArrayList<JSONObject>();
	static WeiboException error;
	static IOException ioError;

	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** Posts a text, with its place (latitude, longitude; empty for none). */
	public void update(String content, String lat, String lon, RequestListener listener) {
		post(content, null, lat, lon, listener);
	}

	/** Posts a text with the picture at file path picPath. */
	public void upload(String content, String picPath, String lat, String lon, RequestListener listener) {
		post(content, picPath, lat, lon, listener);
	}

	private void post(String content, String picPath, String lat, String lon, RequestListener listener) {
		if (error != null) {
			listener.onError(error);
			return;
		}
		if (ioError != null) {
			listener.onIOException(ioError);
			return;
		}
		if (accessToken == null || !accessToken.isSessionValid()) {
			listener.onError(new WeiboException("{\"error\":\"expired_token\",\"error_code\":21327}", 403));
			return;
		}
		try {
			JSONObject status = new JSONObject();
			synchronized (POSTS) {
				status.put("id", POSTS.size() + 1);
				status.put("text", content);
				if (picPath != null) {
					status.put("pic", picPath);
				}
				status.put("lat", lat);
				status.put("long", lon);
				POSTS.add(status);
			}
			listener.onComplete(status.toString());
		} catch (JSONException e) {
			listener.onError(new WeiboException(e.getMessage(), 0));
		}
	}
}
