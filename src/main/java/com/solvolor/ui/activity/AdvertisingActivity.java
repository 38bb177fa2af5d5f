/*
 * Web page screen opened with "title" and "url" extras. It shows the title in its bar, loads the
 * URL with JavaScript enabled and keeps navigation on that page through its WebView client. Back
 * presses step back in web history first and close the screen otherwise.
 */
package com.solvolor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvolor.ui.R;

@SuppressLint({"SetJavaScriptEnabled"})
public class AdvertisingActivity extends AbsFragmentActivity {
    public static final String ACTION = "com.solvolor.ui.activity.AdvertisingActivity";

    private TextView titleView;
    private WebView webView;

    private String titleText;
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Replaces the frame layout set by the base onCreate, so the back view is looked up and
        // given a listener again here.
        setContentView(R.layout.weibo_activity);
        findViewById(R.id.back_iv).setOnClickListener(new AdvertisingBackListener(this));
        Intent localIntent = getIntent();
        this.titleText = localIntent.getStringExtra("title");
        // A null, empty or single-space title falls back to a fixed default, while other blank
        // strings such as two spaces are kept.
        if ((this.titleText == null) || (this.titleText.equals(" ")) || (this.titleText.equals(""))) {
            this.titleText = "厦门旅游";
        }
        this.titleView=(TextView) findViewById(R.id.title_tv);
        this.titleView.setText(this.titleText);
        String str = localIntent.getStringExtra("url");
        this.webView=(WebView) findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(str);
        this.webView.setWebViewClient(new AdvertisingWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean f = true;
        // Example: with history to go back to, a back press calls goBack and is consumed; with
        // none, the next check finishes the activity.
        if ((this.webView.canGoBack()) && (paramInt == KeyEvent.KEYCODE_BACK)) {
            this.webView.goBack();
            return f;
        }
        if ((paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return f;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

}
