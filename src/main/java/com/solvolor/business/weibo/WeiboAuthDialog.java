/*
 * Runs the Weibo OAuth page in a hidden WebView and turns its outcome into WeiboAuthListener
 * calls. The constructor builds the view and starts loading the URL at once. AuthWebViewClient
 * then watches each page: it hands sms: links to the messaging app, forwards load errors, and
 * parses the redirect URL into complete, cancel or exception callbacks. The view is created with
 * zero size and is set to GONE after every finished page.
 */
package com.solvolor.business.weibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

public class WeiboAuthDialog {
    
    static FrameLayout.LayoutParams ZERO_LAYOUT_PARAMS = new FrameLayout.LayoutParams(0, 0);
    private String mUrl;
    private WebView mWebView;
    private WeiboAuthListener listener;
    private Context context;
    
    private class AuthWebViewClient extends WebViewClient{

    	@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// For "sms:12345" the prefix is removed and 12345 is passed as the address. Returning
			// true keeps the WebView from loading the link itself.
			if(url.startsWith("sms:")){
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.putExtra("address", url.replace("sms:", ""));  
				sendIntent.setType("vnd.android-dir/mms-sms");  
				context.startActivity(sendIntent);  
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			listener.onError(new WeiboDialogError(description, errorCode, failingUrl));       
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Loading stops as soon as the redirect URL starts, so its result is parsed from the
			// URL and the page is never loaded.
			if (url.startsWith(Weibo.REDIRECT_URL)) {
                handleRedirectUrl(view, url);
                view.stopLoading();
                return;
            }
            super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mWebView.setVisibility(View.GONE);
		}

		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				android.net.http.SslError error) {
			// Any SSL error cancels the load, and no listener callback follows from here.
			handler.cancel(); 	
		}	
    }
    
    private void handleRedirectUrl(WebView view, String url)
    {
        Bundle values = com.weibo.sdk.android.util.Utility.parseUrl(url);
        String error = values.getString("error");
        String error_code = values.getString("error_code");
        // No error and no error_code means success, and access_denied means the user refused.
        // Anything else becomes an exception whose code is error_code as an int, or 0 when
        // error_code is absent. For example, error_code 21327 with no error gives a WeiboException
        // with a null message and code 21327.
        if (error == null && error_code == null) {
            listener.onComplete(values);
        } else if ("access_denied".equals(error)){
            listener.onCancel();
        } else {
            if (error_code == null) {
                listener.onWeiboException(new WeiboException(error, 0));
            } else {
                listener.onWeiboException(new WeiboException(error, Integer.parseInt(error_code)));
            }
        }
    }
    
    public WeiboAuthDialog(Context context, String url, WeiboAuthListener listener) {

    	this.context = context;
    	this.mUrl = url;
    	this.listener = listener;
    	    	
    	setupWebView();
    	
    }

    /**
     * 创建一个用于显示认证网页的WebView
     */
    private void setupWebView(){
    	mWebView = new WebView(context);
    	mWebView.setVerticalScrollBarEnabled(false);
    	mWebView.setHorizontalScrollBarEnabled(false);
    	mWebView.getSettings().setJavaScriptEnabled(true);
    	mWebView.setWebViewClient(new AuthWebViewClient());
    	mWebView.loadUrl(mUrl);
    	//默认不显示WebView
    	mWebView.setLayoutParams(ZERO_LAYOUT_PARAMS);
    	mWebView.setVisibility(View.GONE);
    }
}
