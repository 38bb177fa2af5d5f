package com.solvolor.ui.viewpager;

import android.support.v4.view.ViewPager;

/**
 * Passes the pager's page events to its ViewPagerTabHost.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private final ViewPagerTabHost tabHost;

	TabPageChangeListener(ViewPagerTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabHost.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		tabHost.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		tabHost.onPageScrollStateChanged(state);
	}
}
