// Stand-in for one of the umeng share SDK's QQ / QZone single-sign-on handlers, which the code
// names only under its obfuscated name com.umeng.socialize.sso.k. Registering it does nothing here.
package com.umeng.socialize.sso;

import android.content.Context;

public class k {

	public k(Context context, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
