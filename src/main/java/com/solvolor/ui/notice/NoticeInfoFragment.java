/*
 * Shows one notice either as formatted text or as a page in a web view. The notice is taken from
 * the hosting activity's intent. Type "1" puts the HTML-formatted body into the text view. Any
 * other type hides the title, scroll view and time row and loads the body as a URL with JavaScript
 * on, and link taps in that page are held back by UrlBlockingWebViewClient.
 */
package com.solvolor.ui.notice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvolor.model.Notice;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

@SuppressLint("SetJavaScriptEnabled")
public class NoticeInfoFragment extends BaseFragment{

	private TextView titleTv;
	private TextView createdTimeTv;
	private TextView contentTv;
	private ScrollView scrollView;
	private WebView webView;
	private Notice notice;
	private LinearLayout layout;

	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(container == null) 
			return null;

		View noticeInfoView = inflater.inflate(R.layout.notice_info_activity, container, false);	

		titleTv = (TextView) noticeInfoView.findViewById(R.id.title_textview_activity_notice);
		createdTimeTv = (TextView) noticeInfoView.findViewById(R.id.created_time_textview_activity_notice);
		contentTv = (TextView) noticeInfoView.findViewById(R.id.notice_textview_activity_notice);
		scrollView = (ScrollView) noticeInfoView.findViewById(R.id.notice_scro);
		webView = (WebView) noticeInfoView.findViewById(R.id.web_view);
		layout = (LinearLayout) noticeInfoView.findViewById(R.id.notice_time_lay);
		// The intent must carry a Notice under "notice"; its title, addTime, type and notic fields
		// are read right away.
		notice = (Notice) getActivity().getIntent().getSerializableExtra("notice");
		
		titleTv.setText(notice.title);
		createdTimeTv.setText(notice.addTime);
		// Only the exact string "1" selects text mode; for example, type "2" or "01" goes to the
		// web view branch.
		if(notice.type.equals("1")){
			contentTv.setText(Html.fromHtml(notice.notic));
		}else{
			// Other notice types carry a URL that is shown in the web view
			titleTv.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(notice.notic);
			// The client is set after loadUrl; its shouldOverrideUrlLoading returns true, so taps
			// on links inside the page do not navigate.
			webView.setWebViewClient(new UrlBlockingWebViewClient(this));
		}
		
		
		
		setLoader(new NoticeInfoLoadTask(this));
		return noticeInfoView;
	}

}
