/*
 * Moves the info fragment's ViewPager forward one page per run and keeps the cycle going by
 * posting the fragment's autoScrollTask on its handler again, 3000 ms later.
 */
package com.solvolor.ui.restaurants;

import android.support.v4.view.ViewPager;

class AutoScrollTask implements Runnable {

    final RestaurantsInfoFragment infoFragment;

    AutoScrollTask(RestaurantsInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void run() {
        final int selectItem = this.infoFragment.viewPager.getCurrentItem();
        // With 4 items, page 3 is the last, so it wraps to page 0; any other page moves ahead by
        // one.
        if (selectItem == this.infoFragment.items.size() - 1) {
            this.infoFragment.viewPager.setCurrentItem(0);
        } else {
            ViewPager pager = this.infoFragment.viewPager;
            pager.setCurrentItem(selectItem + 1);
        }
        this.infoFragment.mHandler.postDelayed(this.infoFragment.autoScrollTask, 3000);
    }
}
