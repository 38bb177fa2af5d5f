/*
 * Shows the bus query web page inside a WebView. createContentView inflates the traffic_bus
 * layout, loads a fixed address, keeps followed links inside the view and installs a loader that
 * reports success; setupViews then starts that load through the base class.
 */
package com.solvolor.ui.traffic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

@SuppressWarnings("deprecation")
public class TrafficBusFragment extends BaseFragment  implements View.OnClickListener{
	private WebView webView;

	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
		
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nothing to inflate into, so no view is built.
		if (container == null) {
			return null;
		}
		View contentView = inflater.inflate(R.layout.traffic_bus, container,false);
		
		webView = (WebView) contentView.findViewById(R.id.webView);
		webView.loadUrl("http://mybus.xiamentd.com/");
		webView.setWebViewClient(new BusWebViewClient());
		setLoader(new BusFragmentCallback(this));
		return contentView;
	}


	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}
	
	private class BusWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the address in this view and returning true marks the click as handled, so
			// navigation stays here instead of going to an external browser.
			view.loadUrl(url);
			// 如果不需要其他对点击链接事件的处理返回true，否则返回false
			return true;
		}
	}
	

}
