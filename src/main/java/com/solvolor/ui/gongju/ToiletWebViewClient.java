package com.solvolor.ui.gongju;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ToiletWebViewClient extends WebViewClient
{
    final ToiletActivity activity;

    ToiletWebViewClient(ToiletActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning false lets the WebView load tapped links itself, so back history builds up.
        return false;
    }
}
