/*
 * Lets tests read and set static fields of UsersAPI and StatusesAPI: the screen name, the two
 * error fields and the list POSTS. posts copies POSTS while holding its monitor, so callers get a
 * list that later additions cannot change. reset nulls both errors and clears POSTS under the same
 * monitor.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.WeiboException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Test-only: sets how the Weibo API stand-ins answer, and reads the posts they kept. */
public final class WeiboApiAnswer {

	private WeiboApiAnswer() {
	}

	public static String screenName() {
		return UsersAPI.screenName;
	}

	public static void userError(WeiboException e) {
		UsersAPI.error = e;
	}

	public static void postError(WeiboException e) {
		StatusesAPI.error = e;
	}

	public static List<JSONObject> posts() {
		synchronized (StatusesAPI.POSTS) {
			return new ArrayList<JSONObject>(StatusesAPI.POSTS);
		}
	}

	public static void reset() {
		UsersAPI.error = null;
		StatusesAPI.error = null;
		synchronized (StatusesAPI.POSTS) {
			StatusesAPI.POSTS.clear();
		}
	}
}
