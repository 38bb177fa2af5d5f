/*
 * Advances the info fragment's image pager by one page, wrapping from the last page back to the
 * first, then reposts the fragment's slide runnable so the banner keeps cycling every three
 * seconds.
 */
package com.solvolor.ui.sightseeing;

class BannerAutoScrollTask implements Runnable {
    final SightseeingInfoFragment fragment;

    BannerAutoScrollTask(SightseeingInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int index = this.fragment.viewPager.getCurrentItem();
        if (index == this.fragment.imageItems.size() - 1) {
            this.fragment.viewPager.setCurrentItem(0);
        } else {
            this.fragment.viewPager.setCurrentItem(index + 1);
        }
        this.fragment.mHandler.postDelayed(this.fragment.slideRunnable, 3000L);
    }
}
