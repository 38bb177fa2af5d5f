/*
 * WebView client that the advertising screen installs; returning true from the URL hook reports
 * each request as handled, so WebView loads no new page.
 */
package com.solvolor.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvertisingWebViewClient extends WebViewClient {
    final AdvertisingActivity activity;

    AdvertisingWebViewClient(AdvertisingActivity activity) {
        this.activity = activity;
    }

    // Blocks every navigation away from the loaded page
    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        return true;
    }
}
