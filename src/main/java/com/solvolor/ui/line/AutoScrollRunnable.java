/*
 * Advances the fragment's image pager one page, wrapping from the last item back to item 0, then
 * reposts the fragment's slideRunnable after 3000 ms.
 */
package com.solvolor.ui.line;

class AutoScrollRunnable implements Runnable {
	final LinesInfoFragment fragment;

	AutoScrollRunnable(LinesInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int iid = fragment.viewPager.getCurrentItem();
		if (iid == fragment.imageItems.size() - 1) {
			fragment.viewPager.setCurrentItem(0);
		} else {
			fragment.viewPager.setCurrentItem(iid + 1);
		}
		fragment.mHandler.postDelayed(fragment.slideRunnable, 3000L);
	}
}
