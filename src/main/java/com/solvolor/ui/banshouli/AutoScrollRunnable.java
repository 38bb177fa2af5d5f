/*
 * Advances the info fragment's photo pager by one page and wraps from the last photo back to the
 * first. It then reschedules the fragment's auto-scroll task on the fragment's handler.
 */
package com.solvolor.ui.banshouli;

class AutoScrollRunnable implements Runnable {
	final BanshouliInfoFragment infoFragment;

	AutoScrollRunnable(BanshouliInfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}

	@Override
	public void run() {
		int cur = infoFragment.viewPager.getCurrentItem();
		if (cur == infoFragment.photos.size() - 1) {
			infoFragment.viewPager.setCurrentItem(0);
		} else {
			infoFragment.viewPager.setCurrentItem(cur + 1);
		}
		// Reposting after 3000 ms is what keeps the carousel cycling, one step per run.
		infoFragment.mHandler.postDelayed(infoFragment.autoScrollTask, 3000);
	}
}
