/*
 * Carries one progress update to an AsyncImageHelper: when run it stores both values and
 * invalidates the host so drawProgress redraws.
 */
package com.solvolor.ui.widget;

class UpdateSizeRunnable implements Runnable {
	final AsyncImageHelper owner;
	private final int progress;
	private final int progressMax;

	UpdateSizeRunnable(AsyncImageHelper owner, int progress, int progressMax) {
		this.owner = owner;
		this.progress = progress;
		this.progressMax = progressMax;
	}

	@Override
	public void run() {
		owner.progress = progress;
		owner.progressMax = progressMax;
		owner.host.invalidate();
	}
}
