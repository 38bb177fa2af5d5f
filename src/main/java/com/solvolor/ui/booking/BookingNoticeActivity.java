/*
 * Shows a booking notice from a bundled asset page in a WebView, chosen by the noticeType int
 * extra. The values 20, 21 and 22 each load a different .htm file; any other value, including the
 * default 0, loads nothing. Links tapped inside the page open in the same WebView.
 */
package com.solvolor.ui.booking;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.solvolor.ui.R;

public class BookingNoticeActivity extends Activity {
	private WebView webView;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_notice);
		// When the extra is absent this is 0, which matches none of the branches below, so the
		// page stays empty.
		this.type = getIntent().getIntExtra("noticeType", 0);
		((ImageView) this.findViewById(R.id.back_iv))
				.setOnClickListener(new BookingNoticeBackListener(this));

		webView = (WebView) findViewById(R.id.web_view);
		webView.requestFocus();
		final WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// LOAD_CACHE_ELSE_NETWORK uses cached content whenever it is present, even if stale, and
		// goes to the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		if(type==20){
			webView.loadUrl("file:///android_asset/line_notice.htm");
		}else if(type==21){
			webView.loadUrl("file:///android_asset/sightseeing_notice.htm");
		}else if(type==22){ 
			webView.loadUrl("file:///android_asset/banshouli_notice.htm");
		}
		webView.setWebViewClient(new NoticeWebViewClient());
	}
	
	/**
     * 内部类-加载网页的监听
     */
    private class NoticeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true marks the link as handled here, so it opens in this view rather than
            // being passed on to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
