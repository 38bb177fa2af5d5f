package com.weibo.sdk.android;

/** Test-only: sets how the Weibo sign-in stand-in answers (reset gives back its token answer). */
public final class WeiboAnswer {

	private WeiboAnswer() {
	}

	public static void failWith(WeiboException e) {
		Weibo.authException = e;
	}

	public static void dialogError(WeiboDialogError e) {
		Weibo.dialogError = e;
	}

	public static void reset() {
		Weibo.authException = null;
		Weibo.dialogError = null;
	}
}
