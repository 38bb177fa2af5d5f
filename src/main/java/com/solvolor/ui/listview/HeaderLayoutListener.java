/*
 * One-shot layout listener that copies the header content's measured height to the list view,
 * which uses it as the pull-to-refresh threshold, then unregisters itself.
 */
package com.solvolor.ui.listview;

import android.view.ViewTreeObserver;

final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener { 
    final MainListView listView;
	
	HeaderLayoutListener(MainListView listView) {
		this.listView = listView;
	}
	
	// the header content's height is known after the first layout
	@Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
