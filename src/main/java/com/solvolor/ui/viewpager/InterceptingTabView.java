package com.solvolor.ui.viewpager;

import android.content.Context;

/**
 * The pager a ViewPagerTabHost shows as the content of every tab. As a NonVisibleViewPager it
 * stays visible when the TabHost hides the content of a closed tab.
 */
class InterceptingTabView extends ViewPagerTabHost.NonVisibleViewPager {

	InterceptingTabView(ViewPagerTabHost tabHost, Context context) {
		tabHost.super(context);
	}
}
