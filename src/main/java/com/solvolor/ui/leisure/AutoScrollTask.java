/*
 * Advances the detail fragment's image pager one page, wrapping from the last page back to the
 * first, then reposts itself on the fragment's handler so the carousel keeps turning every 3000
 * ms.
 */
package com.solvolor.ui.leisure;

import android.support.v4.view.ViewPager;

class AutoScrollTask implements Runnable {
	final LeisureInfoFragment infoFragment;
	
	AutoScrollTask(LeisureInfoFragment fragment){
		infoFragment = fragment;
	}
	
	@Override
	public void run() {
		int currentItem = infoFragment.viewPager.getCurrentItem();
		if (currentItem == infoFragment.items.size() - 1) {
			infoFragment.viewPager.setCurrentItem(0);
		} else {
			ViewPager pager = infoFragment.viewPager;
			pager.setCurrentItem(currentItem + 1);
		}
		infoFragment.mHandler.postDelayed(infoFragment.scrollRunnable, 3000);
	}

}
