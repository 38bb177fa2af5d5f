package com.solvolor.ui.viewpager;

import android.view.View;

/**
 * Specific AbsPagerAdapter that provides tab-page relationship functions */
public abstract class AbsPagerTabAdapter extends AbsPagerAdapter {
	/**
	 * The view shown as the tab for the page at this position.
	 */
	public abstract View getTabIndicator(int position);
	/**
	 * The tag for the tab spec. ViewPagerTabHost looks tabs up by it.
	 */
	public abstract String getTabTag(int position);
}
