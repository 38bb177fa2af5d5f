/*
 * Footer click handler that starts a load-more on its MainListView through the same startLoadMore
 * that a pull-up uses.
 */
package com.solvolor.ui.listview;

import android.view.View;

final class FooterClickListener implements View.OnClickListener { 
    final MainListView listView;
	
	FooterClickListener(MainListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
	
	
}
