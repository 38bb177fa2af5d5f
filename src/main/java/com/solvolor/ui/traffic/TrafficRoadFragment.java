/*
 * Shows a city traffic map web page in a WebView, reusing the traffic_bus layout.
 * createContentView enables JavaScript, loads a fixed address, keeps followed links inside the
 * view and sets a loader that reports success; setupViews starts that load.
 */
package com.solvolor.ui.traffic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

@SuppressWarnings("deprecation")
public class TrafficRoadFragment extends BaseFragment  implements View.OnClickListener{
	private WebView webView;

	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
		
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null container leaves nothing to inflate into, so no view is returned.
		if (container == null) {
			return null;
		}
		View contentView = inflater.inflate(R.layout.traffic_bus, container,false);
		
		webView = (WebView) contentView.findViewById(R.id.webView);
		// JavaScript is switched on before loadUrl so that the page's scripts can run from the
		// first load; the bus page leaves it at its default of off.
		webView.getSettings().setJavaScriptEnabled(true);  //设置支持JS
		webView.loadUrl("http://map.baidu.com/fwmap/zt/traffic/index.html?city=xiamen");
		webView.setWebViewClient(new RoadWebViewClient());
		setLoader(new RoadFragmentCallback(this));
		return contentView;
	}


	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}
	
	private class RoadWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here marks the click as handled, so navigation
			// stays in this WebView.
			view.loadUrl(url);
			// 如果不需要其他对点击链接事件的处理返回true，否则返回false
			return true;
		}
	}

}
