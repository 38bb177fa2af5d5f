package com.solvolor.ui.viewpager;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;

/**
 * A PagerAdapter whose data observers can be added and removed by other classes of this package,
 * such as ViewPagerTabHost, which rebuilds its tabs when the adapter's data changes.
 */
public abstract class AbsPagerAdapter extends PagerAdapter {

	public void addDataSetObserver(DataSetObserver observer) {
		registerDataSetObserver(observer);
	}

	public void removeDataSetObserver(DataSetObserver observer) {
		unregisterDataSetObserver(observer);
	}
}
