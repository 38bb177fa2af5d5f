package com.solvolor.ui.viewpager;

/**
 * A page that StatePagerAdapter keeps alive between tab switches. The adapter sets keep-alive
 * when it creates the page, activates it when it becomes the shown page, and reports when it
 * is detached to (and re-attached from) its cache or finally removed.
 */
public interface CacheablePage {
	/** True while the adapter keeps the page: its view may be recreated without reloading. */
	void setKeepAlive(boolean keepAlive);

	/** Called when the page becomes the shown one; returns true if it was already active. */
	boolean canActivate();

	/** Called when the page is detached and kept in the cache. */
	void onCache();

	/** Called when a cached page is attached again. */
	void onUncache();

	/** Called when the page is removed for good. */
	void onDeactivate();
}
