// Stand-in for the umeng share SDK's WeChat platform handler
// (com.umeng.socialize.weixin.controller.UMWXHandler). Registering it does nothing here.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
