/*
 * Footer view for MainListView's pull-up load more. Its inflated content view carries the state: a
 * zero height hides the footer and WRAP_CONTENT shows it, while its bottom margin grows as the
 * user pulls up and is animated back to zero by the list. setState switches between the hint text
 * for normal or ready and the progress indicator for loading.
 */
package com.solvolor.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.ui.R;

/**
 * ListView Footer: control view state(show/hide/load for more)
 * 
 * 
 */

public class MainListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	
	private Context mContext; // current context.
	private View contentView; // its height hides the footer, its bottom margin follows the pull
	private View progressBar; // show when loading for more..  
	private TextView hintView; // show tip for load more..  

	public MainListViewFooter(Context context) {
		super(context);
		init(context);
	}
	
	public MainListViewFooter(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}

	public void setState(int state) {
		// Both indicators are hidden first so exactly one is visible afterwards; any state other
		// than READY or LOADING is shown as NORMAL.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);  
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	public void setBottomMargin(int height) {
		// Negative values are ignored rather than clamped: with a margin of 10 and a delta of -15
		// the list passes -5 and the margin stays 10.
		if (height < 0)
			return ;
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * show normal tip
	 */
	public void showHint() {
		hintView.setVisibility(View.VISIBLE);
		// Unlike setState, showHint and showProgress use GONE, so the hidden view gives up its
		// space.
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * show progress 
	 */
	public void showProgress() {
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);  
	}
	
	/**
	 * hide footer
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// Hiding collapses the content to zero height instead of removing the footer from the
		// list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * show footer
	 */
	public void show() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	private void init(Context context) {
		mContext = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);  
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	
}
