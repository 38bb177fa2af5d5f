package com.solvolor.ui.weibo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * Home tile "微博": the city's microblog page in a WebView under the tile's title. Links open in
 * the same WebView, and back walks its history before leaving.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WeiboActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.weibo.WeiboActivity";
	public static final String PAGE_URL = "http://t.tourguide.example/pages/weibo.html";

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_activity);
		findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("extra_name_name"));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getPageUrl());
	}

	/** The page this screen shows. */
	protected String getPageUrl() {
		return PAGE_URL;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
