/*
 * Shows one guide's title and HTML body. When the view is created, the article ID is read from the
 * host activity's Intent and the WebView is set up. setupViews() starts InfoLoadCallback, which
 * downloads the detail, saves it through GonglueInfoDao and calls bindInfo(). bindInfo() then
 * reads the row back from the local table by that ID and fills the title TextView and the WebView.
 */
package com.solvolor.ui.gonglue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvolor.model.GonglueDetail;
import com.solvolor.database.GonglueInfoDao;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

public class GonglueInfoFragment extends BaseFragment {

	public GonglueInfoDao infoDao;
	/**
	 * InfoLoadCallback replaces this with the downloaded detail before saving it.
	 */
	public GonglueDetail info = new GonglueDetail();
 	public String articleId;
	
	private TextView titleView;
	private WebView webView;
    
    @Override
    protected View createContentView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
    	
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.gonglue_info, container,
                false);
        infoDao = new GonglueInfoDao(getActivity());
        
        Intent intent= getActivity().getIntent();
        // The ID comes from the activity's Intent extra "ID", not from the fragment arguments.
        articleId = intent.getStringExtra("ID");
       
        titleView = (TextView)rootView.findViewById(R.id.infoTitleTv);
        webView = (WebView)rootView.findViewById(R.id.webView);
        
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//最合理的排版算法    
        webView.setHorizontalScrollBarEnabled(false);//水平不显示    
        webView.setVerticalScrollBarEnabled(true); //垂直显示   
        
        // InfoLoadCallback reads articleId, so it must already be set when the loader runs.
        setLoader(new InfoLoadCallback(this));
        return rootView;
    }
    
    @Override
    protected void setupViews() {
    	loadDataAsync();
    }
    

    /**
     * Returns false and leaves the views unchanged when there is no article ID or the local table
     * has no row for it. Otherwise it shows the stored detail and returns true.
     */
    public boolean bindInfo(){
    	boolean result = false;
    	if(articleId!=null) {
    		GonglueDetail detail = infoDao.queryById(articleId);
    		if(detail!=null) {
    			// The title is parsed as HTML so that markup in it is rendered rather than shown
    			// as raw text.
    			titleView.setText(Html.fromHtml(detail.getTitle()));
    			// The content is loaded as a UTF-8 HTML string with an empty base URL and an empty
    			// history URL.
    			webView.loadDataWithBaseURL("",detail.getContent(), "text/html", "UTF-8","");
    			result=true;
    		} 
    	}
    	return result;
    }
    
}
