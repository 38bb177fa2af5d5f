package com.solvolor.ui.weixin;

import com.solvolor.ui.weibo.WeiboActivity;

/**
 * Home tile "微信": the city's WeChat account page, shown like the microblog page.
 */
public class WeiXinActivity extends WeiboActivity {
	public static final String ACTION = "com.solvolor.ui.weixin.WeiXinActivity";
	public static final String PAGE_URL = "http://t.tourguide.example/pages/weixin.html";

	@Override
	protected String getPageUrl() {
		return PAGE_URL;
	}
}
