package com.solvolor.ui.viewpager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the fragment work of a fragment pager adapter for AbsFragmentPagerTabAdapter. A page is
 * added once, under the tag "android:switcher:" + container id + ":" + position, and later only
 * detached into a cache and attached again. Pages that are CacheablePages are kept alive, and
 * activated (loaded) when they first become the shown page, not when they are created.
 */
public class StatePagerAdapter {
	/**
	 * Supplies a new fragment for a position.
	 */
	public interface ItemProvider {
		Fragment getItem(int position);
	}

	private final FragmentManager fragmentManager;
	private final ItemProvider itemProvider;
	private FragmentTransaction curTransaction = null;
	private Fragment currentPrimaryItem = null;
	/** The shown page, activated in finishUpdate once its view exists. */
	private Fragment pendingActivation = null;
	private final List<Fragment> activeFragments = new ArrayList<Fragment>();
	private final List<Fragment> cachedFragments = new ArrayList<Fragment>();

	public StatePagerAdapter(FragmentManager fm, ItemProvider provider) {
		fragmentManager = fm;
		itemProvider = provider;
	}

	public void startUpdate(ViewGroup container) {
	}

	public Object instantiateItem(ViewGroup container, int position) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}
		String name = makeFragmentName(container.getId(), position);
		Fragment fragment = fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			curTransaction.attach(fragment);
			cachedFragments.remove(fragment);
			if (fragment instanceof CacheablePage) {
				((CacheablePage) fragment).onUncache();
			}
		} else {
			fragment = itemProvider.getItem(position);
			if (fragment instanceof CacheablePage) {
				((CacheablePage) fragment).setKeepAlive(true);
			}
			curTransaction.add(container.getId(), fragment, name);
		}
		if (fragment != currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		activeFragments.add(fragment);
		return fragment;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = (Fragment) object;
		curTransaction.detach(fragment);
		activeFragments.remove(fragment);
		cachedFragments.add(fragment);
		if (fragment instanceof CacheablePage) {
			((CacheablePage) fragment).onCache();
		}
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentPrimaryItem) {
			if (currentPrimaryItem != null) {
				currentPrimaryItem.setMenuVisibility(false);
				currentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentPrimaryItem = fragment;
			pendingActivation = fragment;
		}
	}

	public void finishUpdate(ViewGroup container) {
		if (curTransaction != null) {
			curTransaction.commitAllowingStateLoss();
			curTransaction = null;
			fragmentManager.executePendingTransactions();
		}
		// The page is activated only once its view is made, since activating it starts its load
		// into that view.
		if (pendingActivation instanceof CacheablePage && pendingActivation.getView() != null) {
			((CacheablePage) pendingActivation).canActivate();
			pendingActivation = null;
		}
	}

	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Detaches every active page into the cache and commits at once.
	 */
	public void detachActiveFragments() {
		for (Fragment fragment : new ArrayList<Fragment>(activeFragments)) {
			destroyItem(null, 0, fragment);
		}
		finishUpdate(null);
	}

	/**
	 * Removes every cached page for good.
	 */
	public void destroyCachedFragments() {
		if (cachedFragments.isEmpty()) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (Fragment fragment : cachedFragments) {
			if (fragment instanceof CacheablePage) {
				((CacheablePage) fragment).onDeactivate();
			}
			transaction.remove(fragment);
		}
		cachedFragments.clear();
		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	private static String makeFragmentName(int viewId, int position) {
		return "android:switcher:" + viewId + ":" + position;
	}
}
