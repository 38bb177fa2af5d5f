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
        // Returning true marks every navigation as handled, so tapped links never load in the
        // WebView.
        return true;
    }
}
