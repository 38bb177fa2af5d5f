package com.umeng.socialize.controller;

/** Test-only: the status code the share stand-in ends its posts with (200: sent). */
public final class ShareAnswer {

	private ShareAnswer() {
	}

	public static void statusCode(int code) {
		UMSocialService.nextStatusCode = code;
	}
}
