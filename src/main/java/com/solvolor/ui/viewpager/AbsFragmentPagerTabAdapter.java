/*
 * Serves fragment-backed tab pages by forwarding every pager call, including saving and restoring
 * state, to one StatePagerAdapter. The StatePagerAdapter is built in the constructor with this
 * object as its item provider. Subclasses supply the tab indicators and tags along with whatever
 * StatePagerAdapter.ItemProvider asks for.
 */
package com.solvolor.ui.viewpager;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsFragmentPagerTabAdapter extends AbsPagerTabAdapter implements StatePagerAdapter.ItemProvider {
	private StatePagerAdapter statePagerAdapter;
	public AbsFragmentPagerTabAdapter(FragmentManager fm) {
		// Passing this lets the StatePagerAdapter call back into the subclass for items. It is
		// created only once, so every forwarded call works on the same cached state.
		statePagerAdapter = new StatePagerAdapter(fm, this);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		statePagerAdapter.startUpdate(container);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return statePagerAdapter.instantiateItem(container, position);
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		statePagerAdapter.destroyItem(container, position, object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		statePagerAdapter.setPrimaryItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		statePagerAdapter.finishUpdate(container);
	}

	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return statePagerAdapter.isViewFromObject(view, object);
	}
	
	@Override
	public Parcelable saveState() {
		return statePagerAdapter.saveState();
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		statePagerAdapter.restoreState(state, loader);
	}
	
	/**
	 * Runs detachActiveFragments, so the name of this wrapper and the method it calls do not
	 * match.
	 */
	public void commitPendingTransactions(){
		statePagerAdapter.detachActiveFragments();
	}
	
	public void detachAllFragments(){
		statePagerAdapter.destroyCachedFragments();
	}
}
