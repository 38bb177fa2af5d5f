/*
 * Claims every URL load by returning true, so the web view follows no links from the shown page.
 */
package com.solvolor.ui.notice;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlBlockingWebViewClient extends WebViewClient{
    final NoticeInfoFragment fragment;
    UrlBlockingWebViewClient(NoticeInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
