/*
 * Runnable that asks the list fragment to load its next page when it runs.
 */
package com.solvolor.ui.banshouli;

class RefreshRunnable implements Runnable {
	final BanshouliFragment listFragment;

	RefreshRunnable(BanshouliFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void run() {
		listFragment.loadNextPage();
	}
}
