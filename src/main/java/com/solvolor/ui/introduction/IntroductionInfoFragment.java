/*
 * Displays one introduction as a cover image above a WebView page. createContentView reads the
 * required "ID" argument, prepares the WebView and registers IntroductionInfoCallback, which
 * setupViews then runs. The callback reads ID, webView and coverImage directly, so they must be
 * set before the load starts.
 */
package com.solvolor.ui.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

public class IntroductionInfoFragment extends BaseFragment{
    public WebView webView;
    String ID;
    public int widthPixels;
    public int heightPixels;
    AsyncImageView coverImage;
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        if (container == null)
            return null;

        View view = inflater.inflate(R.layout.introduction_info, container,
                false);
        // Width is the full screen width in pixels; height is 140dp passed through
        // FileUtil.dip2px.
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = FileUtil.dip2px(getActivity(),140.0F);
        // getArguments must not be null here; IntroductionInfoActivity supplies the bundle every
        // time it creates this fragment.
        ID=getArguments().getString("ID");
        coverImage= (AsyncImageView) view.findViewById(R.id.app_img);
        webView= (WebView) view.findViewById(R.id.webView_content);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 把html中的内容放大webview等宽的一列中,网页的内容正常显示
        webView.setHorizontalScrollBarEnabled(false);//横向滚动条不显示
        webView.setVerticalScrollBarEnabled(true);
        bindListeners();
        setLoader(new IntroductionInfoCallback(this));
        return view;
    }


    private void bindListeners() {

    }

    @Override
    protected void setupViews() {
        loadDataAsync();
    }

    /**
     * The callback calls this after every load; with an empty body, nothing changes on screen when
     * the load returns no item.
     */
    final void showEmptyState() {


    }

    @Override
    protected void onBroadcastReceived() {
        super.onBroadcastReceived();

    }

    @Override
    protected boolean needsReceiver() {
        return true;
    }
}
