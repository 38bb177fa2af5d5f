/*
 * Loads a location-based web page. onCreate reads saved latitude and longitude from shared
 * preferences, warns when none is saved, and puts both in the page query. Back steps through
 * WebView history first, while the title-bar icon closes the screen directly.
 */
package com.solvolor.ui.gongju;

import android.content.Context;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvolor.common.ToastUtils;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

@SuppressLint ("SetJavaScriptEnabled")
public class ToiletActivity extends AbsFragmentActivity {
    public static final String ACTION = "com.solvolor.ui.gongju.ToiletActivity";

    private TextView titleView;
    private WebView webView;

    public SharedPreferences sharedData;
    private String latitude;
    private String longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity);

        findViewById(R.id.back_iv).setOnClickListener(new ToiletBackClickListener(this));

        sharedData = getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null, so the equals check below has a
        // value to compare.
        latitude = sharedData.getString("my_latitude", "");
        longitude = sharedData.getString("my_longitude", "");

        // An empty latitude means no position was stored; the toast is only a warning, and loading
        // continues with whatever values were read.
        if (latitude.equals(""))
        {
            ToastUtils.showShortToast(this, "没有开启gps,定位不准哦！");
        }

        titleView = (TextView)findViewById(R.id.title_tv);
        titleView.setText(getString(R.string.toilet));

        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Longitude fills codex and latitude fills codey, in that order.
        String url = "http://www.citytour.example/tel/mobile_wc.jsp?codex="+longitude+"&codey="+latitude;

        webView.loadUrl(url);
        // The client keeps tapped links inside this WebView, which is what lets onKeyDown walk
        // back through them.
        webView.setWebViewClient(new ToiletWebViewClient(this));
    }

    //返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // With no history left, a back press closes the activity directly instead of using the
            // default handling.
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
