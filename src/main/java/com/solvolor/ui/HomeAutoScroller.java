/*
 * Runnable that moves the home advert pager forward one page and posts the fragment's
 * autoScrollRunnable again after 3000 ms. With 3 adverts, item 2 wraps to item 0.
 */
package com.solvolor.ui;

class HomeAutoScroller implements Runnable{
	final  HomeFragment homeFragment;
	HomeAutoScroller(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	@Override
	public void run() {
		int i = homeFragment.viewPager.getCurrentItem();
		if (i == -1 + homeFragment.adverts.size())
			homeFragment.viewPager.setCurrentItem(0);
		else
			homeFragment.viewPager.setCurrentItem(i + 1);
		homeFragment.mHandler.postDelayed(homeFragment.autoScrollRunnable, 3000L);		
	}
}
