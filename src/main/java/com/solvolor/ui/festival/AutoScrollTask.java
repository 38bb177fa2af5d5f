/*
 * Advances the fragment's image pager one page every three seconds, wrapping from the last banner
 * back to the first, and reposts itself so the cycle continues until its callbacks are removed.
 */
package com.solvolor.ui.festival;

import android.support.v4.view.ViewPager;

class AutoScrollTask implements Runnable {
	final FestivalInfoFragment fragment;

	AutoScrollTask(FestivalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int currentItem = fragment.viewPager.getCurrentItem();
		if (currentItem == fragment.articles.size() - 1) {
			fragment.viewPager.setCurrentItem(0);
		} else {
			ViewPager pager = fragment.viewPager;
			pager.setCurrentItem(currentItem + 1);
		}
		fragment.mHandler.postDelayed(fragment.autoScrollTask, 3000);
	}
}
